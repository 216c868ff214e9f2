/*
 * Loads the poll activity details for the fragment's pollId in the background and, on success,
 * passes them to the fragment's bindPoll; on a RESTException it shows a toast built from the
 * stored status code instead.
 */
package com.lorrarix.activity;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PollInfoTask extends
		android.os.AsyncTask<Void, Void, PollActivityInfo> {
	int errorCode;

	private PollInfoTask(QuestionActivityFragment fragment) {
		this.fragment = fragment;
		this.errorCode = 0;
	}

	PollInfoTask(QuestionActivityFragment fragment, byte unused) {
		this(fragment);
	}

	private PollActivityInfo fetchPollInfo() {
		PollActivityInfo info = null;
		try {
			ApiClient client = new ApiClient(this.fragment.getActivity());
			info = client
					.getPollActivityDetail(this.fragment.pollId);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return info;
	}

	protected final void onPostExecute(PollActivityInfo info)
	{
		super.onPostExecute(info);
		// pollInfo is assigned before the error check, so a failed load replaces any earlier info
		// with null.
		this.fragment.pollInfo = info;
		if (this.errorCode == 0) {
			this.fragment.bindPoll(this.fragment.pollInfo);
		} else {
			ToastUtils.showToast(this.fragment.getActivity(),
					this.errorCode);
		}
	}

	@Override
	protected final PollActivityInfo doInBackground(Void... params) {
		return fetchPollInfo();
	}

	final QuestionActivityFragment fragment;
}
