/*
 * Makes the same checks in the same order as LoginClickListener: an invalid phone number or an
 * empty code toasts and focuses that field, and only when both pass does startPhoneLogin run.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.util.ToastUtils;

final class LoginClickListener2 implements View.OnClickListener {
	final LogonPhoneActivity activity;

	LoginClickListener2(LogonPhoneActivity activity) {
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
