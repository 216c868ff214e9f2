/*
 * Submits the user's selected poll option in the background and applies the returned poll state to
 * CircleQuestionActivityFragment. A REST failure stores its status code, which onPostExecute uses
 * to choose between an error toast and the success path. On success it stores the poll info and
 * shares a screenshot text for each chosen answer. It then rebinds the poll view and toasts the
 * summary if there is one.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class FetchPollTask extends AsyncTask {
	/**
	 * 0 means the call succeeded; any other value is the status code of the RESTException that was
	 * caught.
	 */
	int errorCode;
	final CircleQuestionActivityFragment fragment;

	private FetchPollTask(CircleQuestionActivityFragment fragment) {
		this.errorCode = 0;
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchPoll();
	}

	private PollActivityInfo fetchPoll() {
		try {
			ApiClient api = new ApiClient(this.fragment.getActivity());
			this.fragment.getActivity();
			PollActivityInfo pollActivityInfo = api.votePollActivity(
					this.fragment.activityId, this.fragment.selectedOptionId);
			return pollActivityInfo;
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List options;
		PollActivityInfo info = (PollActivityInfo) result;
		super.onPostExecute(info);
		if (this.errorCode == 0) {
			// pollInfo is set and markResultPending runs even when the result is null.
			this.fragment.pollInfo = info;
			CircleQuestionActivityFragment.markResultPending(this.fragment);
			if (info != null) {
				this.fragment.selectedAnswers = info.getAnswers();
				options = info.getOptions();
				// Each answer id is compared against every option id, and each match triggers one
				// share carrying that option's text and the poll title.
				for (String answerId : this.fragment.selectedAnswers) {
					for (int i = 0; i < options.size(); i++) {
						if (((PollOptions) options.get(i)).getId().equals(answerId)) {
							CircleQuestionActivityFragment.shareScreenshot(this.fragment, this.fragment.getView(),
									"我参与了*京视摇乐摇* #" + info.getTitle() + "#有奖问答，将有机会获得精美奖品哦！(本人选:" + ((PollOptions) options.get(i)).getText()
											+ ")小伙伴们一起加入吧！", info.getTitle());
						}
					}
				}
				this.fragment.bindPollInfo(this.fragment.pollInfo);
				if ((info.getSummary() != null) && (info.getSummary().length() > 0)) {
					ToastUtils.showToast(this.fragment.getActivity(), info.getSummary());
				}
			}
		} else {
			ToastUtils.showErrorToast(this.fragment.getActivity(), this.errorCode);
		}
	}

	/**
	 * The byte parameter is ignored; this constructor only forwards to the private one.
	 */
	FetchPollTask(CircleQuestionActivityFragment fragment, byte unused) {
		this(fragment);
	}
}
