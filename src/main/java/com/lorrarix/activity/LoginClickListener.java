/*
 * Validates the phone login form on click. An invalid phone number or an empty code shows a toast
 * and moves focus to the failing field; otherwise the activity's phone login starts.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.util.ToastUtils;

final class LoginClickListener implements View.OnClickListener {
    final LogonPhoneActivity activity;

    LoginClickListener(LogonPhoneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!LogonPhoneActivity.isPhoneNumberValid(this.activity)) {
            ToastUtils.showToast(this.activity, "手机号码好像不太对喔~");
            this.activity.phoneEdit.requestFocus();
        } else if (TextUtils.isEmpty(this.activity.codeEdit.getText())) {
            ToastUtils.showToast(this.activity, "登陆码不能为空喔~");
            this.activity.codeEdit.requestFocus();
        } else {
            LogonPhoneActivity.startPhoneLogin(this.activity);
        }
    }
}
