/*
 * Fetches an account-type prize by the id given as the first execute argument and shows its
 * account, password and expiry date in the detail activity's tip view. onPreExecute shows a
 * progress dialog, doInBackground calls fetchJquanPrize, and onPostExecute fills the text or shows
 * a toast for errorCode before closing the dialog. The worker thread reports failure only through
 * errorCode, taken from the RESTException status code.
 */
package com.lorrarix.activity;

import android.app.Dialog;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class JquanPrizeTask2 extends
		android.os.AsyncTask<String, Void, UserJquanPrize> {
	int errorCode = 0;
	private Dialog progressDialog;
	final PrizeDetailActivity activity;

	private JquanPrizeTask2(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	JquanPrizeTask2(PrizeDetailActivity activity, byte unused) {
		this(activity);
	}

	private UserJquanPrize fetchJquanPrize(String[] args) {
		UserJquanPrize prize = null;
		try {
			ApiClient client = new ApiClient(this.activity);
			prize = client
					.getUserJquanPrize(args[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}

		return prize;
	}

	protected final void onPostExecute(UserJquanPrize prize)
	{
		super.onPostExecute(prize);
		if (this.errorCode == 0) {
			// With no error but a null prize, the tip view keeps its old text and only the dialog
			// is closed.
			if (prize != null) {
				// The prize's id and key are shown as the account line and the password line.
				String account = prize.getJquanId();
				String password = prize.getJquanKey();

				StringBuilder builder = new StringBuilder();
				builder.append("账号：");
				builder.append(account);
				builder.append("\n");
				builder.append("密码：");
				builder.append(password);
				builder.append("\n");
				builder.append("请务必在");
				builder.append(AppUtils.formatDate(prize
						.getValidBefore()));
				builder.append("前兑换并使用");
				builder.append("\n");
				builder.append("使用改登录名和密码登录京东商城(www.jd.com)，就可购买嘉品产品");

				String tipContent = builder.toString();

				this.activity.tipView.setText(tipContent);
			}
		} else {
			ToastUtils.showToast(this.activity, this.errorCode);
		}
		// The dialog is closed last, after the text or the toast, on both the success and the
		// error path.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.cancel();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = DialogUtils.showProgressDialog(
				this.activity, "正在获取奖品详情，请稍后...");
	}

	@Override
	protected final UserJquanPrize doInBackground(String... params) {
		return fetchJquanPrize(params);
	}
}
