/*
 * Checks the registration form in a fixed order: password, nickname, e-mail, then the terms
 * checkbox. It stops at the first failure with a focused field and a toast. Only when all checks
 * pass does it start RegisterTask with nickname, password and e-mail.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.util.ToastUtils;

final class RegisterSubmitClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterSubmitClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		if (!RegisterActivity.validatePassword(activity)) {
			activity.passwordInput.requestFocus();
			ToastUtils.showToast(activity, "密码不能小于6位喔~");
		}
		else if (!RegisterActivity.validateNickname(activity)) {
			activity.accountInput.requestFocus();
			ToastUtils.showToast(activity, "昵称格式不对，只允许大小写字母、汉字和下划线，至少2个字符～");
		}
		else if (!RegisterActivity.validateEmail(activity)) {
			activity.nicknameInput.requestFocus();
			ToastUtils.showToast(activity, "邮箱好像提供的不太对喔~");
		}
		else if (!activity.agreeCheckBox.isChecked()) {
			ToastUtils.showToast(activity, "您需要先接受服务条款");
		}
		else {
			// accountInput holds the nickname and nicknameInput the e-mail (see the validators)
			String nickname = activity.accountInput.getText().toString().trim();
			String password = activity.passwordInput.getText().toString().trim();
			String email = activity.nicknameInput.getText().toString().trim();
			RegisterTask registerTask = new RegisterTask(activity);
			// RegisterTask reads these arguments by position, so this order must stay nickname,
			// password, e-mail.
			registerTask.execute(nickname, password, email);
		}
	}
}
