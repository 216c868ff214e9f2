/*
 * Asks the server to send a login code to the given phone number, with a progress dialog shown
 * while the request runs. Afterwards it shows a confirmation toast on success, or a message chosen
 * by the failure's status code.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class RequestPhoneCodeTask extends AsyncTask<String, Void, String> {
	final LogonPhoneActivity activity;
	AccountFields error;
	Dialog dialog;
	/**
	 * Status code taken from a RESTException; 0 means the request threw nothing.
	 */
	int errorCode = 0;

	private RequestPhoneCodeTask(LogonPhoneActivity activity) {
		this.activity = activity;
	}

	RequestPhoneCodeTask(LogonPhoneActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Returns null in both outcomes; the result is carried only through errorCode and error.
	 */
	private String requestPhoneCode(String... params) {
		try {
			// Any response value is discarded; only an exception changes the outcome.
			new ApiClient(this.activity).requestLoginCode(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			this.error = ((AccountFields) e.getPayload());
		}
		return null;
	}

	@Override
	protected final String doInBackground(String... params) {
		return requestPhoneCode(params);
	}

	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.cancel();
		}
		// Only 30911 through 30916 have messages; any other non-zero code shows no toast at all.
		if (this.errorCode == 0) {
			ToastUtils.showToast(this.activity, "登陆码已发送，请查看摇乐摇发送的短信");
		} else if (this.errorCode == 30912) {
			ToastUtils.showToast(this.activity, "该手机号码已绑定过其他用户(请5分钟后再试)");
		} else if (this.errorCode == 30911) {
			ToastUtils.showToast(this.activity, "您已是VIP用户，已绑定了手机");
		} else if (this.errorCode == 30913) {
			ToastUtils.showToast(this.activity, "你今天申请次数过多，休息下吧，明天再试吧");
		} else if (this.errorCode == 30914) {
			ToastUtils.showToast(this.activity, "请在上次提交申请后过5分钟后再试)");
		} else if (this.errorCode == 30915) {
			ToastUtils.showToast(this.activity, "该手机号码有问题(请5分钟后再试)");
		} else if (this.errorCode == 30916) {
			ToastUtils.showToast(this.activity, "输入的登陆码不正确(请5分钟后再试)");
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.dialog = DialogUtils.showProgressDialog(this.activity, "正在申请登陆码");
	}
}
