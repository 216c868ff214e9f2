/*
 * Binds the newly registered account to a QQ, Weibo or phone login, chosen by activity.loginType,
 * on a background thread, then stores the bound identity locally and moves on to saving the
 * profile. onPreExecute shows a progress dialog. doInBackground calls the matching ApiClient bind
 * method and records any REST status code in errorCode. onPostExecute reads errorCode on the UI
 * thread and either saves TokenStore and starts SaveProfileTask or shows an error toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;
import com.umeng.analytics.MobclickAgent;

final class BindAccountTask2 extends AsyncTask<Void, Integer, Void> {
	
	final RegisterActivity activity;
	Dialog progressDialog;
	/**
	 * Zero means success; a failed bind stores the RESTException status code here, and
	 * onPostExecute branches on it.
	 */
	int errorCode = 0;
	/**
	 * Set in the background only for the login type that needs it; onPostExecute loads them again
	 * if they are still null.
	 */
	QqOAuthToken qqAuth;
	WeiboOAuthToken sinaAuth;
	
	BindAccountTask2(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	private Void bindInBackground() {
		try {
			ApiClient client = new ApiClient(activity);
			// A loginType that matches none of the three strings calls no bind method and leaves
			// errorCode at 0, so onPostExecute treats it as a success.
			if (activity.loginType.equals("com.lorrarix.login.type.qq")) {
				qqAuth = QqOAuthToken.getInstance(activity);
				client.bindQqUser(qqAuth.getAccessToken(), qqAuth.getOpenid());
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.sina")) {
				sinaAuth = WeiboOAuthToken.getInstance(activity);
				client.bindWeiboUser(sinaAuth.getAccessToken());
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.phone")) {
				sinaAuth = WeiboOAuthToken.getInstance(activity);
				client.bindPhoneUser(activity.phoneNumber, activity.phoneToken);
			}
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return bindInBackground();
	}
	
	@Override
	protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		
		// On success the bound id is copied into TokenStore and written with save() before
		// SaveProfileTask starts, and that task finishes the activity.
		if (errorCode == 0) {
			TokenStore tokenStore = TokenStore.getInstance(activity);
			if (activity.loginType.equals("com.lorrarix.login.type.qq")) {
				if (qqAuth == null) {
					qqAuth = QqOAuthToken.getInstance(activity);
				}
				tokenStore.setQqOpenId(qqAuth.getOpenid());
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.sina")) {
				if (sinaAuth == null) {
					sinaAuth = WeiboOAuthToken.getInstance(activity);
				}
				tokenStore.setSinaId(sinaAuth.getUid());
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.phone")) {
				tokenStore.setPhone(activity.phoneNumber);
				tokenStore.setPhoneToken(activity.phoneToken);
			}
			tokenStore.save();
			
			new SaveProfileTask(activity).execute();
			MobclickAgent.onEvent(activity, "bindok");
		}
		else if (errorCode == 30301) {
			ToastUtils.showToast(activity, "此第三方账号/手机已经绑定了另外一个摇乐摇用户");
		}
		else if (errorCode == 30302) {
			ToastUtils.showToast(activity, "该用户已经与其他第三方帐号/手机绑定");
		}
		else {
			// Any other non-zero status code gets the generic bind error string.
			ToastUtils.showToastRes(activity, R.string.http_error_bind);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity, R.string.bind_progress_dialog_hint);
		
	}

}
