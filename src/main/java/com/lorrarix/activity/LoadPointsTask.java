/*
 * Fetches the user's rank summary for the fragment's group in the background and shows the signed
 * point total in optionC. A REST failure stores its status code in errorCode and yields null.
 * onPostExecute updates the text only when errorCode is zero and a result came back. Afterwards it
 * cancels progressDialog if one was set and is still showing.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.RankSum;
import com.welrozo.restclient.RESTException;

final class LoadPointsTask extends AsyncTask {
    Dialog progressDialog;
    int errorCode = 0;
    final PlainQuestionActivityFragment fragment;

    private LoadPointsTask(PlainQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is not used; it only selects this package-visible constructor.
     */
    LoadPointsTask(PlainQuestionActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    private RankSum loadPoints() {
        RankSum rankSum;
        try {
            ApiClient client = new ApiClient(this.fragment.getActivity());
            // The group id is turned into a string by concatenating it with an empty string.
            rankSum = client.getActivitySelfRank("" + this.fragment.groupInfo.getId());
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            rankSum = null;
        }
        return rankSum;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadPoints();
    }

    @Override
    protected final void onPostExecute(Object result) {
        RankSum rankSum = (RankSum) result;
        int sum = 0;
        super.onPostExecute(rankSum);
        if (this.errorCode == 0 && rankSum != null) {
            rankSum.getRank();
            sum = rankSum.getSum();
            // Positive totals get an explicit plus sign: 15 shows "+15积分", -3 shows "-3积分", and 0
            // leaves the previous text in place.
            if (sum > 0) {
                this.fragment.optionC.setText("+" + sum + "积分");
            } else if (sum < 0) {
                this.fragment.optionC.setText(sum + "积分");
            }
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
