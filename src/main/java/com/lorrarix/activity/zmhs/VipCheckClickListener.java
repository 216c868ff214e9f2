package com.lorrarix.activity.zmhs;

import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;

/**
 * Lets verified users, users with no current user, and users with a phone number leave right away;
 * other users are first asked to verify as VIP.
 */
final class VipCheckClickListener implements View.OnClickListener {
    final ZMHSActivity activity;

    VipCheckClickListener(ZMHSActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        TokenStore tokenStore = TokenStore.getInstance(activity);
        if(YLYApplication.currentUser != null && !YLYApplication.currentUser.isVerified()) {
            String phone = YLYApplication.currentUser.getProfile().getPhone();
            // Falls back to the phone saved in TokenStore when the profile has none.
            if(phone == null) {
                phone = tokenStore.getPhone();
            }

            // An empty phone string counts as missing.
            if(phone != null && phone.length() > 0) {
                this.activity.finish();
                return;
            }

            // The activity is not finished on this path; the prompt's action opens VIP
            // verification.
            ZMHSActivity.showVipDialog(activity, "\u56e0\u5956\u54c1\u5c06\u53ea\u63d0\u4f9b\u7ed9VIP\u8ba4\u8bc1\u7528\u6237\uff0c\u5efa\u8bae\u60a8\u7acb\u5373\u5347\u7ea7\u4e3aVIP", new StartVerifyVipListener(this));
            return;
        }

        this.activity.finish();
    }
}
