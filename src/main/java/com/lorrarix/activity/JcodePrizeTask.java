/*
 * Fetches the prize for the code passed as the first string parameter. On success it fills the
 * activity's two info lines with the exchange URL and the jcode key, then shows the detail for the
 * current prize's id.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJcodePrize;
import com.welrozo.restclient.RESTException;

final class JcodePrizeTask
			extends AsyncTask {

		public final Object doInBackground(Object params[]) {
			return fetchPrizeByJcode((String[])params);
		}

		public final void onPostExecute(Object result) {
			UserJcodePrize prize = (UserJcodePrize)result;
			super.onPostExecute(prize);
			// Failure does nothing here: a RESTException only sets errorCode, and a null prize
			// with no error is also skipped, so the info lines keep their old text.
			if (errorCode == 0 && prize != null) {
				activity.infoLine1.setText((new StringBuilder(
						"\u5151\u6362\u5730\u5740\uff1a"))
						.append(prize.getExchangeUrl())
						.toString());
				activity.infoLine2.setText((new StringBuilder(
						"\u5151\u6362\u7801\uff1a"))
						.append(prize.getJcodeKey())
						.toString());
				// Relies on currentPrize being set, which PrizeListTask does for prize types 1 to
				// 3.
				GetPrizeActivity.showPrizeDetail(activity,
						activity.currentPrize.getPrize().getPrizeId());
			}
		}

	final GetPrizeActivity activity;
	int errorCode;

		private JcodePrizeTask
				(GetPrizeActivity activity) {
			super();

            this.activity = activity;
            errorCode = 0;

		}

		JcodePrizeTask(GetPrizeActivity activity, byte unused) {
			this(activity);
		}

		private UserJcodePrize fetchPrizeByJcode(
				String args[]) {
			UserJcodePrize prize = null;
			try {
				ApiClient client = new ApiClient(activity);
				prize = client.getUserJcodePrize(args[0]);
			} catch (RESTException e) {
				e.printStackTrace();
				errorCode = e.getStatusCode();
			}
			return prize;
		}
	}
