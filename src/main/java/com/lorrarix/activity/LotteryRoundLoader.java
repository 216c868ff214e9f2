/*
 * Opens a lottery round on the server. On success it chains into PrizeResultLoader to settle the
 * round; on failure it shows a losing spin at once. The round id and token it stores on the
 * activity are the state the follow-up task reads. A progress dialog covers the request and is
 * closed on both paths.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.LotteryRound;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class LotteryRoundLoader extends AsyncTask {

    private LotteryRoundLoader(GetFTPrizeActivity activity) {
        retryLimit = 10;
        this.activity = activity;
        errorCode = 0;
    }

    LotteryRoundLoader(GetFTPrizeActivity activity, byte unused) {
        this(activity);
    }

    private LotteryRound fetchLotteryRound(String args[]) {
        LotteryRound round;
        try {
            ApiClient client = new ApiClient(activity);
            // Both arguments are passed through as given. A RESTException records its status code
            // and returns null.
            round = client.openLottery(args[0], args[1]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            round = null;
        }
        return round;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchLotteryRound((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LotteryRound round = (LotteryRound) result;
        super.onPostExecute(round);
        if (errorCode != 0) {
            // draw three different symbols
            int first = AppUtils.randomSlot(5);
            int second = AppUtils.randomSlot(5);
            int third = AppUtils.randomSlot(5);
            // Only second and third are redrawn while first stays fixed. The loop ends once all
            // three values differ, so the reels cannot show a match.
            for (; second == first || third == first || second == third; second = AppUtils.randomSlot(5), third = AppUtils.randomSlot(5));
            activity.reels[0].value = first;
            activity.reels[1].value = second;
            activity.reels[2].value = third;
            // A failed round keeps no prize.
            activity.currentPrize = null;
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_1, 0);
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_2, 1);
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_3, 2);
            GetFTPrizeActivity.stopReel(activity, 0);
            GetFTPrizeActivity.stopReel(activity, 1);
            GetFTPrizeActivity.stopReel(activity, 2);
        } else {
            if (round != null) {
                // Id and token are stored before PrizeResultLoader starts, because that task reads
                // them from the activity. An empty id or a round without a lottery skips the
                // follow-up.
                activity.lotteryRoundId = round.getId();
                activity.lotteryToken = round.getToken();
                if (round.getLottery() != null && !TextUtils.isEmpty(activity.lotteryRoundId))
                    new PrizeResultLoader(activity, (byte) 0).execute(new Void[0]);
            }
            // pendingPrize is cleared after any request that did not fail, even when the round
            // came back null.
            AppUtils.pendingPrize = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgressDialog(activity, "\u770B\u770B\u4F60\u7684\u4EBA\u54C1\u4E86~~\u5F00\u62BD\uFF01");
    }

    private Dialog progressDialog;
    final GetFTPrizeActivity activity;
    /**
     * Stays zero unless the request fails; then it holds the REST status code.
     */
    int errorCode;
    private int retryLimit;
}
