/*
 * Click listener that closes one page. It is built for either an AboutActivity or an
 * InvitationActivity, and on click it finishes whichever one it was given.
 */
package com.lorrarix.activity;

import android.view.View;

/**
 * 关闭页面点击事件.
 * 
 */
final class CloseClickListener implements View.OnClickListener {
    /** 外围类对象. */
    final AboutActivity activity;
    final InvitationActivity invitationActivity;

    /**
     * 构造函数.
     * 
     * @param act
     *            外围类对象
     */
    CloseClickListener(AboutActivity act) {
        activity = act;
        invitationActivity = null;
    }

    CloseClickListener(InvitationActivity invitationactivity) {
        activity = null;
        invitationActivity = invitationactivity;
    }

    @Override
    public final void onClick(View v) {
        // Each constructor sets exactly one target and nulls the other, so the invitation page is
        // checked first and the about page is the fallback.
        if (invitationActivity != null) {
            invitationActivity.finish();
            return;
        }
        activity.finish();
    }
}
