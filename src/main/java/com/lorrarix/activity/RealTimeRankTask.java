package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PagedResult;
import com.lorrarix.bean.RankSum;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

/**
 * Loads the live quiz's top ten and the user's own points and rank into the fragment's rank dialog.
 */
final class RealTimeRankTask extends AsyncTask {
	final ActivityEventRealTimeFragment fragment;
	int errorCode = 0;
	RankSum self;

	RealTimeRankTask(ActivityEventRealTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Only the first ten ranks, from offset 0.
			PagedResult result = client.getActivityRank(fragment.activityId, 0, 10);
			// A failure here also drops the page already loaded, since both calls share one catch.
			self = new ApiClient(fragment.getActivity()).getActivitySelfRank(fragment.activityId);
			return result;
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (errorCode != 0 || result == null) {
			ToastUtils.showError(fragment.getActivity(), errorCode);
			return;
		}
		List ranks = ((PagedResult) result).getList();
		// Only slots already in rewardRecords are overwritten: with 4 slots and 10 ranks, 4 are
		// shown, and extra slots keep their old rows.
		for (int i = 0; i < ranks.size() && i < fragment.rewardRecords.size(); i++) {
			String nickname = ((RewardRecord) ranks.get(i)).getUser().getNickname();
			if (TextUtils.isEmpty(nickname) || "null".equals(nickname)) {
				((RewardRecord) ranks.get(i)).getUser().setNickname("匿名用户");
			}
			fragment.rewardRecords.set(i, ranks.get(i));
		}
		fragment.rankListAdapter.notifyDataSetChanged();
		// A rank of 0 or less, or no answer at all, reads as not taking part.
		if (self != null && self.getRank() > 0) {
			fragment.myScoreView.setText(self.getSum() + "积分  第" + self.getRank() + "名");
		} else {
			fragment.myScoreView.setText("未参与");
		}
	}
}
