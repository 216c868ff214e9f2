/*
 * Opens a bottom action sheet of share buttons for the feed whose row menu was tapped. The tapped
 * view's tag supplies the feed, which is stored as owner.currentFeed; the adapter receives every
 * button click from the sheet and uses that field to know which feed to act on. The dialog is
 * built once, kept in owner.dialog and reused, and each click toggles it between shown and
 * cancelled.
 */
package com.lorrarix.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.tvFeedInfo;

final class FeedMenuClickListener implements View.OnClickListener {

    final FeedWaterfallAdapter owner;

    FeedMenuClickListener(FeedWaterfallAdapter owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a tvFeedInfo set when the row was bound, or the cast throws.
        tvFeedInfo f = (tvFeedInfo) v.getTag();
        owner.currentFeed = f;
        if (owner.dialog == null) {
            owner.dialog = new Dialog(owner.activity, R.style.ActionSheetDialogStyle);
            Window window = owner.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            View view = owner.activity.getLayoutInflater().inflate(R.layout.layout_dialog_share, null);
            // The sheet's buttons are handled by the adapter.
            view.findViewById(R.id.btnShareToQQ).setOnClickListener(owner);
            view.findViewById(R.id.btnShareToWeibo).setOnClickListener(owner);
            view.findViewById(R.id.btnShareToWeChat).setOnClickListener(owner);
            view.findViewById(R.id.btnShareToWeChatFriend).setOnClickListener(owner);
            view.findViewById(R.id.btnShareToCopyUrl).setOnClickListener(owner);

            view.findViewById(R.id.savebtn).setVisibility(View.GONE);

            view.findViewById(R.id.closeBtn).setOnClickListener(owner);
            TokenStore store = TokenStore.getInstance(owner.activity);
            // This check runs only while the dialog is first built. A QQ open id that appears
            // later does not bring the button back while owner.dialog is reused.
            if (store.getQqOpenId() == null) {
                view.findViewById(R.id.btnShareToQQ).setVisibility(View.GONE);
            }

            owner.dialog.setContentView(view);

            WindowManager.LayoutParams wl = window.getAttributes();
            // Stretches the sheet to the full window width.
            wl.width = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes((WindowManager.LayoutParams) wl);
        }
        if (!owner.dialog.isShowing()) { // Checks if the dialog is not
            // currently open
            owner.dialog.show(); // Shows the dialog
        } else {
            owner.dialog.cancel(); // Cancels the dialog
        }
    }
}
