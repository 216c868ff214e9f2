/*
 * Handles the confirm button of a promotion dialog: while the dialog is showing, it cancels it,
 * records one event name with both analytics agents, then opens a fixed web page with an
 * ACTION_VIEW intent.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class PromotionDialogClickListener implements View.OnClickListener {
    final MeidiVoteFragment fragment;
    final Dialog            dialog;

    PromotionDialogClickListener(MeidiVoteFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            try {
                TCAgent.onEvent(fragment.getActivity(), "Count_Meidi_Shiyong");
                MobclickAgent.onEvent(fragment.getActivity(), "Count_Meidi_Shiyong");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://promo.example/index.html?source=app"));
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
}
