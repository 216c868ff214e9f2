/*
 * Requests a verification SMS for one phone number in the background, behind a loading dialog, and
 * reports the outcome as a toast. A RESTException's status code is kept in errorCode, which the
 * UI-thread callback reads to choose the message.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class SendVerifyCodeTask extends AsyncTask<String, Integer, String> {
	Dialog progressDialog;
	/**
	 * Stays 0 unless a RESTException sets it to that exception's status code; 0 is read as
	 * success.
	 */
	int errorCode = 0;
	AccountFields errorInfo;
	final VerifyVIPActivity activity;

	SendVerifyCodeTask(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected String doInBackground(String... params) {
		String data = sendVerifyCode(params);
		return data;
	}

	protected String sendVerifyCode(String... params) {
		// Always returned as null: the response is not used, only whether the request throws.
		String data = null;
		try {
			// params[0] must be present; SendCodeClickListener passes the entered phone number.
			new ApiClient(this.activity).requestVerifyCode(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			errorInfo = (AccountFields) e.getPayload();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// A nonzero code outside the listed values closes the dialog but shows no toast.
		if (errorCode == 0) {
			ToastUtils.show(this.activity, "验证码已发送，请查看摇乐摇发送的短信");
		} else if (errorCode == 30912) {
			ToastUtils.show(this.activity, "该手机号码已绑定过其他用户(请5分钟后再试)");
		} else if (errorCode == 30911) {
			ToastUtils.show(this.activity, "您已是VIP用户，已绑定了手机");
		} else if (errorCode == 30913) {
			ToastUtils.show(this.activity, "你今天申请次数过多，休息下吧，明天再试吧");
		} else if (errorCode == 30914) {
			ToastUtils.show(this.activity, "请在上次提交申请后过5分钟后再试)");
		} else if (errorCode == 30915) {
			ToastUtils.show(this.activity, "该手机号码有问题(请5分钟后再试)");
		} else if (errorCode == 30916) {
			ToastUtils.show(this.activity, "输入的验证码不正确(请5分钟后再试)");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showLoading(this.activity, "正在申请验证码");
	}
}
