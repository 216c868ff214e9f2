/*
 * Submits the fragment's selectedAnswer for its pollId and, on success, stores the returned poll
 * info, offers a screenshot share for each chosen option, rebinds the poll and toasts the summary.
 * A RESTException sets errorCode and leads only to an error toast. doInBackground runs
 * fetchPollResult, and onPostExecute does all fragment updates on the UI thread.
 */
package com.lorrarix.activity;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class PollResultTask
		extends
		android.os.AsyncTask<Void, Void, PollActivityInfo>
{
	int errorCode;

	private PollResultTask(QuestionActivityFragment fragment) {
		this.fragment = fragment;
		this.errorCode = 0;
	}

	PollResultTask(QuestionActivityFragment fragment, byte unused) {
		this(fragment);
	}

	private PollActivityInfo fetchPollResult(){
		PollActivityInfo info = null;
		try {
			ApiClient client = new ApiClient(this.fragment.getActivity());
			this.fragment.getActivity();
			info = client.votePollActivity(this.fragment.pollId,
					this.fragment.selectedAnswer);

		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}

		return info;
	}

	protected final void onPostExecute(PollActivityInfo pollInfo)
	{
		super.onPostExecute(pollInfo);
		if (this.errorCode == 0) {
			// Unlike PollInfoTask, pollInfo is replaced only when there was no error.
			this.fragment.pollInfo = pollInfo;
			// Called before the null check, so it also runs when the request returned no info.
			QuestionActivityFragment.markResultPending(this.fragment);
			if (pollInfo != null) {
				// The fragment's selectedAnswers list is replaced by the answers the server
				// returned, and the share loop iterates that list.
				this.fragment.selectedAnswers = pollInfo.getAnswers();
				List options = pollInfo.getOptions();
				// Offer a share message for every option the user picked
				for (String selectedAnswer : this.fragment.selectedAnswers) {
					// Each answer id is matched against every option id with equals; for answers a
					// and c and options a, b, c, shareScreenshot runs twice, once with each
					// option's text.
					for(int i=0;i< options.size();i++){
						if (((PollOptions) options.get(i)).getId().equals(
								selectedAnswer)) {
							QuestionActivityFragment.shareScreenshot(
									this.fragment, this.fragment.getView(),
									"我参与了*星河互动* #"
											+ pollInfo.getTopicNameText()
											+ "#有奖问答，将有机会获得精美奖品哦！(本人选:"
											+ ((PollOptions) options.get(i)).getText()
											+ ")小伙伴们一起加入吧！",
									pollInfo.getTopicNameText());


						}
					}
				}

				this.fragment.bindPoll(this.fragment.pollInfo);

				// The summary toast is shown only for a non-empty summary.
				if ((pollInfo.getSummary() != null) && (pollInfo.getSummary().length() > 0))
					ToastUtils.showToast(this.fragment.getActivity(),
							pollInfo.getSummary());
			}
		}else{
			ToastUtils.showToast(this.fragment.getActivity(),this.errorCode);
		}
		
	}

	@Override
	protected final PollActivityInfo doInBackground(Void... params) {
		return fetchPollResult();
	}

	final QuestionActivityFragment fragment;
}
