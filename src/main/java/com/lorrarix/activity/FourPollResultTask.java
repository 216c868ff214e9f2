/*
 * Submits the fragment's selected option ids for its activityId as a vote. On success it stores
 * the returned poll info in the fragment without redrawing. The request runs on the worker thread,
 * and the errorCode set there decides in onPostExecute between an error toast and the store.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FourPollResultTask extends AsyncTask {
	FourPollResultTask(FourPollGroupActivityFragment fragment) {
		this.fragment = fragment;
	}

	private PollActivityInfo fetchPollResult() {
		PollActivityInfo result = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			fragment.getActivity();
			// selectedIdsText is read on the worker thread, so it must be filled before execute()
			// and left unchanged while the request runs.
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
		// The returned counts are bound when the user comes back to the page (onCreateView).
		if (errorCode != 0) {
			ToastUtils.showError(fragment.getActivity(), errorCode);
		} else {
			fragment.pollInfo = info;
		}
	}

	final FourPollGroupActivityFragment fragment;
	int errorCode;
}
