/*
 * Fetches a jquan prize for the first string parameter while a progress dialog is shown. On
 * success it writes the prize's id and key into the activity's two info lines and then shows the
 * prize detail. A RESTException's status is kept in errorCode and shown as an error toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class JquanPrizeTask
			extends AsyncTask {

		public final Object doInBackground(Object params[]) {
			return fetchJquanPrize((String[])params);
		}

		public final void onPostExecute(Object result) {
			UserJquanPrize prize = (UserJquanPrize)result;
			super.onPostExecute(prize);
			// A null prize with errorCode 0 neither updates the lines nor shows a toast.
			if (errorCode == 0) {
				if (prize != null) {
					activity.infoLine1.setText((new StringBuilder(
							"\u8d26\u53f7\uff1a"))
							.append(prize.getJquanId())
							.toString());
					activity.infoLine2.setText((new StringBuilder(
							"\u5bc6\u7801\uff1a"))
							.append(prize
									.getJquanKey())
							.toString());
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
			// The dialog is closed on every outcome, after the result has been handled.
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

		/**
		 * The byte argument is ignored; this is the package-visible way to reach the private
		 * constructor.
		 */
		JquanPrizeTask(GetPrizeActivity activity, byte unused) {
			this(activity);
		}

		private UserJquanPrize fetchJquanPrize(
				String args[]) {
			UserJquanPrize prize = null;
			try {
				ApiClient client = new ApiClient(activity);
				prize = client
						.getUserJquanPrize(args[0]);
			} catch (RESTException e) {
				e.printStackTrace();
				errorCode = e.getStatusCode();
			}
			return prize;
		}
	}
