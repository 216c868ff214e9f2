/*
 * Upgrades the account to VIP through bindLotteryIdentity, with a loading dialog covering the
 * background request. On success it updates the current user, the token store and the screen. A
 * RESTException leaves its status in errorCode, which the UI-thread callback reads.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.LotteryToken;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class VipUpgradeBindTask extends AsyncTask<String, Integer, LotteryToken> {
	Dialog progressDialog;
	/**
	 * Stays 0 unless a RESTException is caught.
	 */
	int errorCode = 0;
	AccountFields errorInfo;
	final VerifyVIPActivity activity;

	VipUpgradeBindTask(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected LotteryToken doInBackground(String... params) {
		LotteryToken data = upgradeVipWithPhone(params);
		return data;
	}

	protected LotteryToken upgradeVipWithPhone(String... params) {
		LotteryToken data = null;
		try {
			// Needs at least five params; fewer throws ArrayIndexOutOfBoundsException on the
			// background thread.
			data = new ApiClient(this.activity).bindLotteryIdentity(params[0], params[1], params[2], params[3], params[4]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			errorInfo = (AccountFields) e.getPayload();
		}
		return data;
	}

	@Override
	protected void onPostExecute(LotteryToken result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// Only codes 30915 and 30916 get an error toast; any other nonzero code just closes the
		// dialog and leaves the form in place.
		if (errorCode == 0) {
			ToastUtils.show(this.activity, "恭喜您成功升级为VIP用户，开始享受您的各项特权吧！");
			YLYApplication.currentUser.markVerified();
			// The phone goes to the in-memory profile and to the token store, whose setters are
			// all followed by one save().
			YLYApplication.currentUser.getProfile().setPhone(this.activity.phoneEdit.getText() + "");
			TokenStore ts = TokenStore.getInstance(this.activity);
			ts.setVerified(true);
			ts.setRealname(this.activity.realNameEdit.getText() + "");
			ts.setPhone(this.activity.phoneEdit.getText() + "");
			ts.save();
			Intent intent = new Intent("com.lorrarix.login.LOGIN_BROCAST");
			this.activity.getApplicationContext().sendBroadcast(intent);

			ImageView succIV = new ImageView(this.activity);
			succIV.setBackgroundResource(R.drawable.vip_ciliu);
			succIV.setClickable(true);
			succIV.setOnClickListener(new VipUpgradeBindFinishListener(this));
			// Replaces the whole form with a clickable success image whose listener finishes the
			// activity.
			this.activity.setContentView(succIV);
			// The sign from the response is shown as a toast only when it is non-empty.
			if (result.getSign() != null && result.getSign().length() > 0) {
				ToastUtils.show(this.activity, result.getSign());
			}
		} else if (errorCode == 30915) {
			ToastUtils.show(this.activity, "该手机号码有问题(请5分钟后再试)");
		} else if (errorCode == 30916) {
			ToastUtils.show(this.activity, "输入的验证码不正确(请5分钟后再试)");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showLoading(this.activity, "正在升级VIP");
	}
}
