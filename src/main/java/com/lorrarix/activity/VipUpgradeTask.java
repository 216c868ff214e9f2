/*
 * Upgrades to VIP through bindLotteryByPhoneToken behind a loading dialog. On success it marks the
 * user verified, saves the verified flag and real name, broadcasts the login action and swaps in a
 * tappable success image. A RESTException only closes the dialog, with no message.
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

final class VipUpgradeTask extends AsyncTask<String, Integer, LotteryToken> {
	Dialog progressDialog;
	/**
	 * Stays 0 unless a RESTException sets it.
	 */
	int errorCode = 0;
	AccountFields errorInfo;
	final VerifyVIPActivity activity;

	VipUpgradeTask(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected LotteryToken doInBackground(String... params) {
		LotteryToken data = upgradeVip(params);
		return data;
	}

	protected LotteryToken upgradeVip(String... params) {
		LotteryToken data = null;
		try {
			// Requires five params and passes them through in order.
			data = new ApiClient(this.activity).bindLotteryByPhoneToken(params[0], params[1], params[2], params[3], params[4]);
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
		if (errorCode == 0) {
			ToastUtils.show(activity, "恭喜您成功升级为VIP用户，开始享受您的各项特权吧！");
			YLYApplication.currentUser.markVerified();
			// No phone is written here; only the verified flag and real name go into the token
			// store before save().
			TokenStore ts = TokenStore.getInstance(this.activity);
			ts.setVerified(true);
			ts.setRealname(this.activity.realNameEdit.getText() + "");
			ts.save();
			Intent intent = new Intent("com.lorrarix.login.LOGIN_BROCAST");
			this.activity.getApplicationContext().sendBroadcast(intent);

			ImageView succIV = new ImageView(this.activity);
			succIV.setBackgroundResource(R.drawable.vip_ciliu);
			succIV.setClickable(true);
			succIV.setOnClickListener(new VipUpgradeFinishListener(this));
			// The image's listener finishes the activity, so a tap ends the success screen.
			this.activity.setContentView(succIV);
			// Non-empty sign text from the response is shown as an extra toast.
			if (result.getSign() != null && result.getSign().length() > 0) {
				ToastUtils.show(activity, result.getSign());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showLoading(activity, "正在升级VIP");
	}
}
