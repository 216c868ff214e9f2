/*
 * AsyncTask that fetches the current user's rank in an activity and shows a score plus a "percent
 * of users beaten" figure. params[0] is the activity id and params[1] is the participant total as
 * a decimal string, which is kept in score. On success, onPostExecute computes the percentage with
 * integer maths to one decimal and writes it to rankInfo for rank types 1 and 2. On failure or a
 * null result it shows a fixed "not taken part" message instead.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.RankSum;
import com.welrozo.restclient.RESTException;

final class LoadMyPercentTask extends AsyncTask {
    private LoadMyPercentTask(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.errorCode = 0;
    }

    LoadMyPercentTask(final CAICAICAIRankActivity activity, final byte unused) {
        this(activity);
    }

    /**
     * Only params[0] goes to the API; params[1] is stored unparsed and read after the request.
     */
    private RankSum loadMyPercent(final String... params) {
        RankSum rankSum = null;
        try {
            final ApiClient apiClient = new ApiClient(this.activity);
            this.score = params[1];
            rankSum = apiClient.getActivitySelfRank(params[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return rankSum;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadMyPercent((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final RankSum rankSum = (RankSum) result;
        super.onPostExecute(rankSum);
        if ((this.errorCode == 0) && (rankSum != null)) {
            // score must be a decimal integer string, since Integer.valueOf throws
            // NumberFormatException otherwise.
            final int total = Integer.valueOf(this.score)
                    .intValue();
            // percentage of users ranked below, split into integer part and one decimal
            final int percent = (total - rankSum.getRank()) * 100 / total;
            // The tenths digit is the value at ten times the scale minus ten times the integer
            // part; for total 200 and rank 3, 197*100/200 = 98 and 197*1000/200 - 980 = 5, giving
            // "98.5".
            final int percentDecimal = (total - rankSum.getRank()) * 1000 / total
                    - 10 * percent;
            // Rank types 1 and 2 produce the same text; any other rankType leaves rankInfo
            // unchanged.
            if (this.activity.rankType == 1) {
                this.activity.rankInfo.setText(rankSum.getSum() + "\u5206\uff0c\u9886\u5148"
                        + percent + "." + percentDecimal + "%\u7684\u7528\u6237");
            } else if (this.activity.rankType == 2) {
                this.activity.rankInfo.setText(rankSum.getSum() + "\u5206\uff0c\u9886\u5148"
                        + percent + "." + percentDecimal + "%\u7684\u7528\u6237");
            }

        } else {
            // Reached both on a REST error and on a successful call that returned null.
            this.activity.rankInfo.setText("\u6211\u672a\u53c2\u4e0e");
        }
    }

    final CAICAICAIRankActivity activity;

    int errorCode;

    String score;
}
