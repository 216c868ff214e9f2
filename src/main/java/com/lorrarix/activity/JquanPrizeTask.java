package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the coupon account and password for the code at index 0 of the parameters, with a
 * progress dialog shown.
 */
final class JquanPrizeTask
			extends AsyncTask {

		public final Object doInBackground(Object aobj[]) {
			return fetchJquanPrize((String[])(String[])aobj);
		}

		public final void onPostExecute(Object obj) {
			UserJquanPrize userjquanprize = (UserJquanPrize)obj;
			super.onPostExecute(userjquanprize);
			// A success with a null result shows nothing and raises no toast.
			if (errorCode == 0) {
				if (userjquanprize != null) {
					activity.infoLine1.setText((new StringBuilder(
							"\u8d26\u53f7\uff1a"))
							.append(userjquanprize.getJquanId())
							.toString());
					activity.infoLine2.setText((new StringBuilder(
							"\u5bc6\u7801\uff1a"))
							.append(userjquanprize
									.getJquanKey())
							.toString());
					// Reads the activity's current prize, so currentPrize must not be null.
					GetPrizeActivity.showPrizeDetail(
							activity,
							activity.currentPrize
									.getPrize()
									.getPrizeId());
				}
			} else {
				ToastUtils.showError(activity,
                        errorCode);
			}
			// The progress dialog is closed on every path, whether the call succeeded or failed.
			if (progressDialog != null
					&& progressDialog.isShowing())
				progressDialog.cancel();
		}

		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = DialogUtils.showProgress(activity, "\u8bf7\u7a0d\u540e...");
		}

		final GetPrizeActivity activity;
		private Dialog progressDialog;
		int errorCode;

		private JquanPrizeTask
				(GetPrizeActivity activity) {
			super();
            this.activity = activity;
            errorCode = 0;
		}

		JquanPrizeTask(GetPrizeActivity activity, byte byte0) {
			this(activity);
		}

		private UserJquanPrize fetchJquanPrize(
				String as[]) {
			UserJquanPrize userjquanprize = null;
			try {
				ApiClient apiclient = new ApiClient(activity);
				userjquanprize = apiclient
						.getUserJquanPrize(as[0]);
			} catch (RESTException restexception) {
				restexception.printStackTrace();
				errorCode = restexception.getStatusCode();
			}
			return userjquanprize;
		}
	}
