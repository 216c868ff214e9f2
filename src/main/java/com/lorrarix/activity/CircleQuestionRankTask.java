/*
 * Loads the top ranking records for the fragment's group and writes them into the fragment's
 * answerList, slot by slot. It also sets the label showing the user's own score. The fragment's
 * rankDialog is shown before the request, and the adapter is notified after it whether the call
 * succeeded or not.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PagedResult;
import com.lorrarix.bean.RewardRecord;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class CircleQuestionRankTask extends AsyncTask {
	final CircleQuestionActivityFragment fragment;
	Dialog loadingDialog;

	CircleQuestionRankTask(CircleQuestionActivityFragment fragment) {
		this.fragment = fragment;
	}

	int errorCode;

	private PagedResult fetchRank() {
		errorCode = 0;
		PagedResult rank = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Offset 0 and count 10 request only the first ten entries.
			rank = client.getActivityRank(fragment.groupInfo.getId()
					+ "", 0, 10);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return rank;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchRank();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.rankDialog.show();
	}

	@Override
	protected void onPostExecute(Object obj) {
		List<RewardRecord> records = null;
		PagedResult result = (PagedResult) obj;
		super.onPostExecute(result);
		if (errorCode == 0) {
			if (result != null) {
				records = result.getItems();
				// An empty own score shows a fixed label instead of a number followed by a points
				// suffix.
				if (!TextUtils.isEmpty(result.getMyScore()))
					fragment.selfRankText.setText(result.getMyScore() + "分");
				else
					fragment.selfRankText.setText("未参与");
				// The loop stops at ten or at the returned size, whichever comes first. Because it
				// uses set(i), answerList must already hold at least that many entries. Slots past
				// the returned count keep their old values; for example, 4 records replace slots 0
				// to 3 and leave 4 to 9 as they were.
				for (int i = 0; i < records.size() && i != 10; i++) {
					String nickname = records.get(i).getUser().getNickname();
					// An empty nickname, or the literal text "null", is replaced in the returned
					// record with an anonymous-user label before display.
					if (TextUtils.isEmpty(nickname) || "null".equals(nickname))
						records.get(i).getUser().setNickname("匿名用户");
					fragment.answerList.set(i, records.get(i));
				}
			}
		}
		fragment.answerAdapter.notifyDataSetChanged();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}

}
