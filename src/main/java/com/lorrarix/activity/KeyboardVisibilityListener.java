/*
 * Keeps the activity's list and the soft keyboard from showing at the same time. When the keyboard
 * appears, the list takes the keyboard's height and is hidden. When the keyboard goes away, the
 * list comes back only if listShowing is set.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.ViewGroup;

import com.welrozo.widget.SoftKeyBoardAwareRelativeLayout;

final class KeyboardVisibilityListener implements SoftKeyBoardAwareRelativeLayout.Listener {
    final PostMsgActivity activity;

    KeyboardVisibilityListener(PostMsgActivity postMsgActivity) {
        this.activity = postMsgActivity;
    }

    @Override
    public final void onSoftKeyboardShown(boolean visible, int height) {
        if (visible) {
            ViewGroup.LayoutParams layoutParams = this.activity.listView.getLayoutParams();
            // Layout params are reapplied only when the height differs, so a 600-pixel keyboard
            // sets the list to 600 once and later shows of the same size change nothing.
            if (layoutParams.height != height) {
                layoutParams.height = height;
                this.activity.listView.setLayoutParams(layoutParams);
            }
            this.activity.listView.setVisibility(View.GONE);
            // Clearing the flag means the next keyboard hide leaves the list hidden unless
            // something else sets listShowing again.
            this.activity.listShowing = false;
        } else if (this.activity.listShowing) {
            this.activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
