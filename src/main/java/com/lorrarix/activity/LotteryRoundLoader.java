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

    private LotteryRoundLoader(GetFTPrizeActivity getftprizeactivity) {
        retryLimit = 10;
        activity = getftprizeactivity;
        errorCode = 0;
    }

    LotteryRoundLoader(GetFTPrizeActivity getftprizeactivity, byte byte0) {
        this(getftprizeactivity);
    }

    private LotteryRound fetchLotteryRound(String as[]) {
        LotteryRound lotteryround;
        try {
            ApiClient apiclient = new ApiClient(activity);
            lotteryround = apiclient.openLottery(as[0], as[1]);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            lotteryround = null;
        }
        return lotteryround;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchLotteryRound((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        LotteryRound lotteryround = (LotteryRound) obj;
        super.onPostExecute(lotteryround);
        if (errorCode != 0) {
            // draw three different symbols
            int i = AppUtils.randomSlot(5);
            int j = AppUtils.randomSlot(5);
            int k = AppUtils.randomSlot(5);
            for (; j == i || k == i || j == k; j = AppUtils.randomSlot(5), k = AppUtils.randomSlot(5));
            activity.reels[0].value = i;
            activity.reels[1].value = j;
            activity.reels[2].value = k;
            activity.currentPrize = null;
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_1, 0);
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_2, 1);
            GetFTPrizeActivity.setReelImage(activity, R.id.slot_3, 2);
            GetFTPrizeActivity.stopReel(activity, 0);
            GetFTPrizeActivity.stopReel(activity, 1);
            GetFTPrizeActivity.stopReel(activity, 2);
        } else {
            if (lotteryround != null) {
                activity.lotteryRoundId = lotteryround.getId();
                activity.lotteryToken = lotteryround.getToken();
                if (lotteryround.getLottery() != null && !TextUtils.isEmpty(activity.lotteryRoundId))
                    new PrizeResultLoader(activity, (byte) 0).execute(new Void[0]);
            }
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
    int errorCode;
    private int retryLimit;
}
