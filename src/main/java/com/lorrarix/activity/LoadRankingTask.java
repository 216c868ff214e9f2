/*
 * Loads the group's activity ranking while the share dialog is visible. It writes the user's
 * score, or a not-joined label, into shareTitleView and copies at most ten ranking records into
 * fragment.rewardRecords. Missing nicknames are replaced before copying. The adapter is notified
 * even when the request failed, so the list redraws with whatever records it already held.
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

final class LoadRankingTask extends AsyncTask {
    Dialog progressDialog;
    int errorCode = 0;
    final PlainQuestionActivityFragment fragment;

    private LoadRankingTask(PlainQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    LoadRankingTask(PlainQuestionActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    private PagedResult loadRanking() {
        PagedResult result;
        try {
            ApiClient client = new ApiClient(this.fragment.getActivity());
            // The group id is passed as a string; the 10 here matches the ten-entry cap in the
            // copy loop below.
            result = client.getActivityRank("" + this.fragment.groupInfo.getId(), 0, 10);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadRanking();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PagedResult pagedResult = (PagedResult) result;
        super.onPostExecute(pagedResult);
        List ranks = null;
        if (this.errorCode == 0 && pagedResult != null) {
            ranks = pagedResult.getList();
            // A score such as "85" shows as "85分"; a null or empty score shows "未参与".
            if (!TextUtils.isEmpty(pagedResult.getScore())) {
                this.fragment.shareTitleView.setText(pagedResult.getScore() + "分");
            } else {
                this.fragment.shareTitleView.setText("未参与");
            }
            // The loop stops at 10 entries even when more come back. Each entry overwrites a slot
            // with set(i), so rewardRecords must already hold at least that many slots.
            for (int i = 0; i < ranks.size() && i != 10; ++i) {
                String nickname = ((RewardRecord) ranks.get(i)).getUser().getNickname();
                // Entries without a usable nickname are shown as anonymous
                if (TextUtils.isEmpty(nickname) || "null".equals(nickname)) {
                    ((RewardRecord) ranks.get(i)).getUser().setNickname("匿名用户");
                }
                this.fragment.rewardRecords.set(i, ranks.get(i));
            }
        }
        // Runs on failure too, so the adapter always redraws its current contents.
        this.fragment.userAdapter.notifyDataSetChanged();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The share dialog opens on the main thread before the background request starts.
        this.fragment.shareDialog.show();
    }
}
