/*
 * On click, shows a loading dialog, starts MainActivity and dismisses the dialog if it is still
 * showing.
 */
package com.lorrarix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideStartClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.progressDialog = ProgressDialog.show(this.activity, null, "正在加载,请稍后...");
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        // startActivity returns without waiting for the new screen, so the dismiss runs within
        // this same click.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
