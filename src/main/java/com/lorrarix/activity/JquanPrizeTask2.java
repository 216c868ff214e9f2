package com.lorrarix.activity;

import android.app.Dialog;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches an account-type prize and shows its account, password and deadline.
 */
final class JquanPrizeTask2 extends
		android.os.AsyncTask<String, Void, UserJquanPrize> {
	int errorCode = 0;
	private Dialog progressDialog;
	final PrizeDetailActivity activity;

	private JquanPrizeTask2(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	JquanPrizeTask2(PrizeDetailActivity activity, byte b) {
		this(activity);
	}

	private UserJquanPrize fetchJquanPrize(String[] paramArrayOfString) {
		UserJquanPrize localUserJquanPrize = null;
		try {
			ApiClient localApiClient = new ApiClient(this.activity);
			localUserJquanPrize = localApiClient
					.getUserJquanPrize(paramArrayOfString[0]);
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			this.errorCode = localRESTException.getStatusCode();
		}

		return localUserJquanPrize;
	}

	protected final void onPostExecute(UserJquanPrize paramUserJquanPrize)
	{
		super.onPostExecute(paramUserJquanPrize);
		// Success with a null prize changes nothing on screen, but the dialog is still closed
		// below.
		if (this.errorCode == 0) {
			if (paramUserJquanPrize != null) {
				String str1 = paramUserJquanPrize.getJquanId();
				String str2 = paramUserJquanPrize.getJquanKey();

				StringBuilder builder = new StringBuilder();
				builder.append("账号：");
				builder.append(str1);
				builder.append("\n");
				builder.append("密码：");
				builder.append(str2);
				builder.append("\n");
				builder.append("请务必在");
				builder.append(AppUtils.formatDate(paramUserJquanPrize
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
		// The dialog is closed last, after the tip or the toast, on both paths.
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
	protected final UserJquanPrize doInBackground(String... arg0) {
		return fetchJquanPrize(arg0);
	}
}
