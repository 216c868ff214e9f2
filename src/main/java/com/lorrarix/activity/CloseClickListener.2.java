package com.lorrarix.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    CloseClickListener(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
