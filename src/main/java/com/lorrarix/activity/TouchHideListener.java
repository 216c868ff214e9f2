/*
 * Touch listener that hides the activity's list on any touch. It returns false so the touched view
 * still handles the event as usual.
 */
package com.lorrarix.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {
    final PostMsgActivity activity;

    TouchHideListener(PostMsgActivity postMsgActivity) {
        this.activity = postMsgActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.listView.setVisibility(View.GONE);
        return false;
    }
}
