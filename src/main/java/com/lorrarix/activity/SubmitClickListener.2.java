package com.lorrarix.activity;

import android.view.View;

/**
 * Submits the message in the activity.
 */
final class SubmitClickListener implements View.OnClickListener {
    final PostMsgActivity activity;

    SubmitClickListener(PostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The button is disabled before sending so a repeated tap cannot submit twice.
        this.activity.rightButton.setEnabled(false);
        PostMsgActivity.access$1700(this.activity);
    }
}
