/*
 * Fetches the user's money balances for JiFenRankActivity in the background and shows an amount in
 * rankText. The first execute argument is passed to ApiClient.listUserMoneys. onPostExecute writes
 * the amount of the first entry that is non-null and has a money object, followed by a fixed
 * suffix. A failure sets errorCode and produces an error toast instead.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class RankScoreLoadTask extends AsyncTask {
    final JiFenRankActivity activity;
    int errorCode;

    private RankScoreLoadTask(JiFenRankActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    RankScoreLoadTask(JiFenRankActivity activity, byte unused) {
        this(activity);
    }

    private List loadRankScore(String args[]) {
        List moneys;
        try {
            ApiClient client = new ApiClient(activity);
            // Only the first argument is used, so execute must be given at least one string.
            moneys = client.listUserMoneys(args[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            moneys = null;
        }
        return moneys;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadRankScore((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List moneys = (List) result;
        super.onPostExecute(moneys);
        if (errorCode == 0) {
            if (moneys != null && moneys.size() > 0) {
                int i = 0;
                // No name check is made, so the first usable entry wins: for [null, A, B] the text
                // shows A's amount, and an all-null list leaves rankText unchanged.
                do {
                    if (i >= moneys.size())
                        break;
                    if (moneys.get(i) != null
                            && ((UserMoney2) moneys.get(i)).getMoney() != null) {
                        activity.rankText.setText((new StringBuilder()).append(
                                ((UserMoney2) moneys.get(i)).getAmount()).append("\u79EF\u5206").toString());
                        break;
                    }
                    i++;
                } while (true);
            }
        } else {
            ToastUtils.showError(activity, errorCode);
        }
    }
}
