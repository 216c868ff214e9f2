/*
 * Loads the user's own rank sum for the fragment's group in the background. It shows the score sum
 * as signed points text in thirdSideText, then closes any dialog set on the task.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.RankSum;
import com.welrozo.restclient.RESTException;

final class FetchUserScoreTask extends AsyncTask {
	Dialog dialog;
	final CircleQuestionActivityFragment fragment;
	int errorCode = 0;

	private FetchUserScoreTask(CircleQuestionActivityFragment f) {
		this.fragment = f;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchUserScore();
	}

	private RankSum fetchUserScore() {
		try {
			return new ApiClient(this.fragment.getActivity())
					.getActivitySelfRank("" + this.fragment.groupInfo.getId());
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		RankSum rankSum = (RankSum) result;
		super.onPostExecute(rankSum);
		if (this.errorCode == 0 && rankSum != null) {
			rankSum.getRank();
			int score = rankSum.getSum();
			// Positive sums get an explicit plus sign, so 15 shows as "+15积分"; negative ones keep
			// their minus, so -3 shows as "-3积分". A sum of 0 leaves the text as it was.
			if (score > 0){
				fragment.thirdSideText.setText("+" + score + "积分");}
			else if (score < 0) {
				fragment.thirdSideText.setText(score + "积分");
			}
		}
		
		// The task never assigns dialog itself; it only closes one set on the field from outside,
		// after both success and failure.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.cancel();
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	FetchUserScoreTask(CircleQuestionActivityFragment f, byte b) {
		this(f);
	}
}
