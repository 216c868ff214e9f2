/*
 * Fetches the prize details for the code given as the first execute argument. On success it shows
 * the exchange URL and exchange code on GetFTPrizeActivity and updates the detail view with the
 * current prize's value. On failure nothing is shown, and only the status code is kept.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJcodePrize;
import com.welrozo.restclient.RESTException;

final class FetchPrizeTask extends AsyncTask {
	final GetFTPrizeActivity activity;
	int errorCode = 0;

	private FetchPrizeTask(GetFTPrizeActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params[0] is the only argument read, so callers must pass at least one String.
		return fetchPrize((String[]) params);
	}

	private UserJcodePrize fetchPrize(String... params) {
		try {
			ApiClient api = new ApiClient(this.activity);
			return api.getUserJcodePrize(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		UserJcodePrize prize = (UserJcodePrize) result;
		super.onPostExecute(prize);
		// A null prize with errorCode 0 is also skipped, leaving the exchange views unchanged.
		if (this.errorCode == 0 && prize != null) {
			this.activity.exchangeAddressView.setText("兑换地址:" + prize.getExchangeUrl());
			this.activity.exchangeAddressView.setTextSize(8.0f);
			this.activity.exchangeCodeView.setText("兑换码：" + prize.getJcodeKey());
			this.activity.updateDetail(this.activity.currentPrize.getLotteryPrize().getValue());
		}
	}

	FetchPrizeTask(GetFTPrizeActivity activity2, byte b) {
		this(activity2);
	}
}
