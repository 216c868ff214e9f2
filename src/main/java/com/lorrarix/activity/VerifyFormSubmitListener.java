/*
 * Validates the real-name form step by step and calls submitVipInfo once phone, real name,
 * birthday and the nicknameEdit field all pass. It stops at the first failing check, toasting and
 * focusing that input.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.util.ToastUtils;

/**
 * 实名认证提交按钮
 */
final class VerifyFormSubmitListener implements View.OnClickListener {
	final VerifyVIPActivity activity;

	VerifyFormSubmitListener(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		// With a phone token already on the account, the phone and nicknameEdit checks are
		// skipped, yet name and birthday are still required.
		if (VerifyVIPActivity.isValidPhone(activity) || activity.account.getPhoneToken() != null) {
			if (VerifyVIPActivity.isValidRealName(activity)) {
				if (!TextUtils.isEmpty(activity.birthdayButton.getText())) {
					if (!TextUtils.isEmpty(activity.nicknameEdit.getText()) || activity.account.getPhoneToken() != null) {
						VerifyVIPActivity.submitVipInfo(activity);
					} else {
						ToastUtils.show(activity, "验证码不能为空喔~");
						activity.nicknameEdit.requestFocus();
					}
				} else {
					ToastUtils.show(this.activity, "您的生日好像没输入喔~");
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
