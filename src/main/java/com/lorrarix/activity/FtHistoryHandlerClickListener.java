/*
 * Opens HappyBeanHistoryActivity when clicked, reaching the fragment through the countdown
 * handler. FtCountdownHandler sets this listener on the result text once the final total is shown.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class FtHistoryHandlerClickListener implements View.OnClickListener {
    final FtCountdownHandler handler;

    FtHistoryHandlerClickListener(FtCountdownHandler ftCountdownHandler) {
        this.handler = ftCountdownHandler;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.handler.fragment.getActivity(), HappyBeanHistoryActivity.class);
        this.handler.fragment.getActivity().startActivity(intent);
    }
}
