package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJcodePrize;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the redeem-code prize for the code at index 0 of the parameters, then shows its exchange
 * URL and key.
 */
final class JcodePrizeTask
			extends AsyncTask {

		public final Object doInBackground(Object aobj[]) {
			return fetchPrizeByJcode((String[])(String[])aobj);
		}

		public final void onPostExecute(Object obj) {
			UserJcodePrize userjcodeprize = (UserJcodePrize)obj;
			super.onPostExecute(userjcodeprize);
			// On failure nothing changes on screen and no error is shown.
			if (errorCode == 0 && userjcodeprize != null) {
				activity.infoLine1.setText((new StringBuilder(
						"\u5151\u6362\u5730\u5740\uff1a"))
						.append(userjcodeprize.getExchangeUrl())
						.toString());
				activity.infoLine2.setText((new StringBuilder(
						"\u5151\u6362\u7801\uff1a"))
						.append(userjcodeprize.getJcodeKey())
						.toString());
				// The prize detail comes from the activity's current prize, so currentPrize must
				// be set before this task runs.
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

		/**
		 * The byte argument is unused; this constructor only makes the private constructor
		 * reachable.
		 */
		JcodePrizeTask(GetPrizeActivity activity, byte byte0) {
			this(activity);
		}

		private UserJcodePrize fetchPrizeByJcode(
				String as[]) {
			UserJcodePrize userjcodeprize = null;
			try {
				ApiClient apiclient = new ApiClient(activity);
				userjcodeprize = apiclient.getUserJcodePrize(as[0]);
			} catch (RESTException restexception) {
				restexception.printStackTrace();
				// A failed request leaves the result null and stores the status code.
				errorCode = restexception.getStatusCode();
			}
			return userjcodeprize;
		}
	}
