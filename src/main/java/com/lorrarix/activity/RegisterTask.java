/*
 * Registers a new account on a background thread and, on success, stores the returned OAuth token
 * and user details in TokenStore before the sign-up chain goes on. For QQ, Weibo or phone login
 * types it next runs BindAccountTask2, which on success starts SaveProfileTask. Any other type
 * goes straight to SaveProfileTask. On failure it joins the server's per-field error messages into
 * one toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Account;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.Oauth;
import com.lorrarix.bean.User;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;
import com.umeng.analytics.MobclickAgent;

final class RegisterTask extends AsyncTask<String, Integer, Object> {
	
	final RegisterActivity activity;
	Dialog progressDialog;
	int errorCode = 0;
	/**
	 * Per-field validation errors taken from the RESTException payload; null when the failure
	 * carries no payload.
	 */
	AccountFields errorInfo;
	
	RegisterTask(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	private Account registerInBackground(String... args) {
		Account account = null;
		try {
			ApiClient client = new ApiClient(activity);
			// Arguments are positional: nickname, password, e-mail, as RegisterSubmitClickListener
			// passes them.
			account = client.registerXauthAccount(args[0], args[1], args[2]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			errorInfo = (AccountFields)e.getPayload();
		}
		return account;
	}
	
	@Override
	protected Object doInBackground(String... args) {
		return registerInBackground(args);
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		Account account = (Account)obj;
		super.onPostExecute(account);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		
		if (errorCode == 0) {
			MobclickAgent.onEvent(activity, "regok");
			User user = account.getUser();
			Oauth oa = account.getOauth();
			TokenStore tokenStore = TokenStore.getInstance(activity);
			// Everything put here is written together by save() below, before the follow-up task
			// is started.
			tokenStore.put("accesstoken", oa.getToken());
			tokenStore.put("accesssecret", oa.getTokenSecret());
			tokenStore.setUid(user.getId());
			tokenStore.setPhotoUrl(user.getProfile().getPhotoUrl());
			tokenStore.setNickname(user.getNickname());
			tokenStore.setPhone(user.getProfile().getPhone());
			tokenStore.setVerified(user.isVerified());
			if (user.getWeiboBindInfo() != null) {
				tokenStore.setSinaId(user.getWeiboBindInfo().getUid());
			}
			if (user.getQqBindInfo() != null) {
				tokenStore.setQqOpenId(user.getQqBindInfo().getOpenid());
			}
			tokenStore.save();
			if (activity.loginType.equals("com.lorrarix.login.type.qq")) {
				MobclickAgent.onEvent(activity, "Count_QQRegisterationSuccess");
				new BindAccountTask2(activity).execute();
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.sina")) {
				MobclickAgent.onEvent(activity, "Count_SINARegisterationSuccess");
				new BindAccountTask2(activity).execute();
			}
			else if (activity.loginType.equals("com.lorrarix.login.type.phone")) {
				MobclickAgent.onEvent(activity, "Count_PHONERegisterationSuccess");
				new BindAccountTask2(activity).execute();
			}
			else {
				new SaveProfileTask(activity).execute();
			}
		}
		else if (errorInfo != null) {
			// A failure without field errors shows no toast; only the progress dialog is closed.
			String[] usernameErrors = errorInfo.getNicknameErrors();
			String[] passwordErrors = errorInfo.getPasswordErrors();
			String[] emailErrors = errorInfo.getEmailErrors();
			// Each message gets a leading newline, so two nickname errors and one password error
			// give three lines. The trim() below removes the first newline.
			String errMsg = "";
			if (usernameErrors != null) {
				for (String err : usernameErrors) {
					errMsg += "\n" + err;
				}
			}
			if (passwordErrors != null) {
				for (String err : passwordErrors) {
					errMsg += "\n" + err;
				}
			}
			if (emailErrors != null) {
				for (String err : emailErrors) {
					errMsg += "\n" + err;
				}
			}
			// Makes the three inputs focusable by touch again so the user can correct them.
			activity.nicknameInput.setFocusableInTouchMode(true);
			activity.passwordInput.setFocusableInTouchMode(true);
			activity.accountInput.setFocusableInTouchMode(true);
			ToastUtils.showToast(activity, errMsg.trim());
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity, R.string.reg_progress_dialog_hint);
	}
}
