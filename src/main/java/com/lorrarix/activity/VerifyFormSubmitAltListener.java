/*
 * Checks the VIP form in a fixed order: phone, real name, birthday, then the nicknameEdit code
 * field. It submits only when all pass; the first failure shows a toast and focuses that field.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.util.ToastUtils;

final class VerifyFormSubmitAltListener implements View.OnClickListener {
	final VerifyVIPActivity activity;

	VerifyFormSubmitAltListener(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		// A stored phone token stands in for the phone and code checks, but not for name or
		// birthday.
		if (VerifyVIPActivity.isValidPhone(activity) || activity.account.getPhoneToken() != null) {
			if (VerifyVIPActivity.isValidRealName(activity)) {
				// The birthday text is filled in by BirthdayDateSetListener.
				if (!TextUtils.isEmpty(activity.birthdayButton.getText())) {
					if (!TextUtils.isEmpty(activity.nicknameEdit.getText()) || activity.account.getPhoneToken() != null) {
						VerifyVIPActivity.submitVipInfo(activity);
					} else {
						ToastUtils.show(this.activity, "验证码不能为空喔~");
						activity.nicknameEdit.requestFocus();
					}
				} else {
					ToastUtils.show(activity, "您的生日好像没输入喔~");
					activity.birthdayButton.requestFocus();
				}
			} else {
				ToastUtils.show(activity, "姓名格式不对，只允许大小写字母、汉字和下划线，至少2个字符～");
				activity.realNameEdit.requestFocus();
			}
		} else {
			ToastUtils.show(activity, "手机号码好像不太对喔~");
			activity.phoneEdit.requestFocus();
		}
	}
}
