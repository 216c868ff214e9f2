/*
 * AsyncTask that fetches the current user's grouped rank for an activity and writes the score and
 * position into the rank screen. params[0] is the activity id passed to getActivityRankGroupSelf.
 * On success the title shows the score, with a prefix chosen by rankType 3 or 4, and rankInfo
 * shows the rank number. On a REST error rankInfo shows a fixed "not taken part" message.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.RankSum;
import com.welrozo.restclient.RESTException;

final class LoadMyRankTask extends AsyncTask {
    LoadMyRankTask(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.errorCode = 0;
    }

    LoadMyRankTask(final CAICAICAIRankActivity activity, final byte unused) {
        this(activity);
    }

    /**
     * Any RESTException is caught here and only its status code is kept, so onPostExecute decides
     * by errorCode alone.
     */
    private RankSum loadMyRank(final String... params) {
        RankSum rankSum = null;
        try {
            rankSum = new ApiClient(this.activity)
                    .getActivityRankGroupSelf(params[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return rankSum;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadMyRank((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final RankSum rankSum = (RankSum) result;
        super.onPostExecute(rankSum);
        // The avatar is made visible before the error check, so it appears whether or not the
        // request succeeded.
        this.activity.avatarView.setVisibility(View.VISIBLE);

        if (this.errorCode == 0) {
            // Rank type 3 and rank type 4 use different fixed prefixes before the score; other
            // rankType values leave rankTitle as it was.
            if (this.activity.rankType == 3) {
                this.activity.rankTitle.setText("\u6211\u4e0a\u5468\u6210\u7ee9\u4e3a"
                        + rankSum.getSum() + "\u5206");
            } else if (this.activity.rankType == 4) {
                this.activity.rankTitle.setText("\u6211\u4e0a\u6708\u6210\u7ee9\u4e3a"
                        + rankSum.getSum() + "\u5206");
            }
            // The rank text is set for every successful result, whatever the rankType.
            this.activity.rankInfo.setText("\u6392\u540d\u7b2c"
                    + rankSum.getRank());
        } else {
            this.activity.rankInfo.setText("\u6211\u672a\u53c2\u4e0e");
        }
    }

    final CAICAICAIRankActivity activity;

    int errorCode;
}
