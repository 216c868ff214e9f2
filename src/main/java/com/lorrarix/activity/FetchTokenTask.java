/*
 * Asks the API for a lottery winner count under a fixed key. When the call succeeds, it stores the
 * returned string in the activity's resultMessage and shows it as a toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FetchTokenTask extends AsyncTask {
	final GetFTPrizeActivity activity;
	int errorCode = 0;

	private FetchTokenTask(GetFTPrizeActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchToken();
	}

	private String fetchToken() {
		try {
			ApiClient api = new ApiClient(this.activity);
			return api.getLotteryWinnerCount("feitengzy");
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		String token = (String) result;
		super.onPostExecute(token);
		// On a REST failure errorCode is non-zero, so the previous resultMessage is kept and no
		// toast appears.
		if (this.errorCode == 0) {
			this.activity.resultMessage = token;
			ToastUtils.showToast(this.activity, token);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	FetchTokenTask(GetFTPrizeActivity activity2, byte b) {
		this(activity2);
	}
}
