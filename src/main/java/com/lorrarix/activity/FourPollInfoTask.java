/*
 * Fetches poll details for the fragment's activityId in the background. On success it stores them
 * in the fragment and binds them to its views; on a REST failure it shows an error toast keyed by
 * the recorded status code.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FourPollInfoTask extends AsyncTask {
	FourPollInfoTask(FourPollGroupActivityFragment fragment) {
		this.fragment = fragment;
	}

	private PollActivityInfo fetchPollInfo() {
		PollActivityInfo info = null;
		try {
			info = (new ApiClient(fragment.getActivity()))
					.getPollActivityDetail(fragment.activityId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return info;
	}

	@Override
	protected final Object doInBackground(Object otherparams[]) {
		return fetchPollInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PollActivityInfo info = (PollActivityInfo) result;
		super.onPostExecute(info);
		if (errorCode != 0) {
			ToastUtils.showError(fragment.getActivity(), errorCode);
		} else {
			// pollInfo is assigned before binding, so the field matches what bindPollInfo draws.
			fragment.pollInfo = info;
			fragment.bindPollInfo(info);
		}
	}

	final FourPollGroupActivityFragment fragment;
	int errorCode;
}
