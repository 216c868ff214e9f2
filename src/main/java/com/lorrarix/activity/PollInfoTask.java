package com.lorrarix.activity;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Loads poll details for the fragment's pollId and binds them to the views.
 */
final class PollInfoTask extends
		android.os.AsyncTask<Void, Void, PollActivityInfo> {
	int errorCode;

	private PollInfoTask(QuestionActivityFragment fragment) {
		this.fragment = fragment;
		this.errorCode = 0;
	}

	PollInfoTask(QuestionActivityFragment fragment, byte b) {
		this(fragment);
	}

	private PollActivityInfo fetchPollInfo() {
		PollActivityInfo localPollActivityInfo = null;
		try {
			ApiClient localApiClient = new ApiClient(this.fragment.getActivity());
			localPollActivityInfo = localApiClient
					.getPollActivityDetail(this.fragment.pollId);
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			this.errorCode = localRESTException.getStatusCode();
		}
		return localPollActivityInfo;
	}

	protected final void onPostExecute(PollActivityInfo paramPollActivityInfo)
	{
		super.onPostExecute(paramPollActivityInfo);
		// Stored even on failure, so pollInfo may become null after an error.
		this.fragment.pollInfo = paramPollActivityInfo;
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
