package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.welrozo.restclient.RESTException;

/**
 * Submits the selected option ids for fragment.activityId as a vote.
 */
final class FourPollResultTask extends AsyncTask {
	FourPollResultTask(FourPollGroupActivityFragment fragment) {
		this.fragment = fragment;
	}

	private PollActivityInfo fetchPollResult() {
		PollActivityInfo result = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			fragment.getActivity();
			// selectedIdsText is read on the background thread, so it must not change while the
			// vote is running.
			result = client.votePollActivity(fragment.activityId,
					fragment.selectedIdsText);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object otherparams[]) {
		return fetchPollResult();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PollActivityInfo info = (PollActivityInfo) result;
		super.onPostExecute(info);
		// The switch has no cases, so the returned info and errorCode are not acted on.
		switch (errorCode) {
		}
	}

	final FourPollGroupActivityFragment fragment;
	int errorCode;
}
