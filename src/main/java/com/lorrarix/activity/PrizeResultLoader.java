package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Button;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;

final class PrizeResultLoader extends AsyncTask {

    private PrizeResultLoader(GetFTPrizeActivity getftprizeactivity) {
        activity = getftprizeactivity;
        errorCode = 0;
    }

    PrizeResultLoader(GetFTPrizeActivity getftprizeactivity, byte byte0) {
        this(getftprizeactivity);
    }

    private ListResult fetchPrizeResult() {
        ListResult listresult = null;
        try {
            if (!TextUtils.isEmpty(activity.lotteryRoundId)) {
                ApiClient apiclient = new ApiClient(activity);
                listresult = apiclient.closeLottery(activity.lotteryRoundId, activity.lotteryToken);
            }
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
        }
        return listresult;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchPrizeResult();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ListResult listresult = (ListResult) obj;
        super.onPostExecute(listresult);
        if (errorCode == 0) {
            if (listresult != null && listresult.getMessage() != null && listresult.getMessage().length() > 0)
                activity.resultMessage = listresult.getMessage();
            if (listresult == null || listresult.items.size() == 0) {
                int i = AppUtils.randomSlot(5);
                int j = AppUtils.randomSlot(5);
                int k = AppUtils.randomSlot(5);
                for (; j == i || k == i || j == k; j = AppUtils.randomSlot(5), k = AppUtils.randomSlot(5));
                activity.reels[0].value = i;
                activity.reels[1].value = j;
                activity.reels[2].value = k;
                activity.currentPrize = null;
            } else {
                UserPrize userprize = (UserPrize) listresult.items.get(0);
                activity.currentPrize = userprize;
                AppUtils.hasNewPrize = true;
                userprize.getPrize();
                // high byte is the prize type, the low 24 bits mark the allowed symbols
                int l = userprize.getLotteryPrize().getId();
                activity.prizeType = 0xff & l >> 24;
                int i1 = 0xffffff & l;
                if (activity.prizeType == 1) {
                    activity.reels[0].value = 17;
                    activity.reels[1].value = 17;
                    activity.reels[2].value = 17;
                } else
                if (activity.prizeType == 2) {
                    ArrayList arraylist5 = new ArrayList();
                    for (int j1 = 0; j1 < 24; j1++)
                        if ((1 << j1 & i1) != 0)
                            arraylist5.add(Integer.valueOf(j1));

                    int k1 = arraylist5.size();
                    if (k1 <= 0) {
                        int j2 = AppUtils.randomSlot(5);
                        int k2 = AppUtils.randomSlot(5);
                        int l2 = AppUtils.randomSlot(5);
                        for (; k2 == j2 || l2 == j2 || k2 == l2; k2 = AppUtils.randomSlot(5), l2 = AppUtils.randomSlot(5));
                        activity.reels[0].value = j2;
                        activity.reels[1].value = k2;
                        activity.reels[2].value = l2;
                    } else {
                        int l1 = (int)((double)k1 * Math.random());
                        activity.reels[0].value = ((Integer)arraylist5.get(l1)).intValue();
                        activity.reels[1].value = ((Integer)arraylist5.get(l1)).intValue();
                        activity.reels[2].value = ((Integer)arraylist5.get(l1)).intValue();
                    }
                } else
                if (activity.prizeType == 3) {
                    ArrayList arraylist4 = new ArrayList();
                    for (int i2 = 0; i2 < 24; i2++)
                        if ((1 << i2 & i1) != 0)
                            arraylist4.add(Integer.valueOf(i2));

                    arraylist4.add(Integer.valueOf(17));
                    int j3;
                    for (j3 = AppUtils.randomSlot(5); arraylist4.contains(Integer.valueOf(j3)); j3 = AppUtils.randomSlot(24));
                    activity.reels[0].value = j3;
                    activity.reels[1].value = j3;
                    activity.reels[2].value = j3;
                } else {
                    int k3 = AppUtils.randomSlot(5);
                    int l3 = AppUtils.randomSlot(5);
                    int i4 = AppUtils.randomSlot(5);
                    for (; l3 == k3 || i4 == k3 || l3 == i4; l3 = AppUtils.randomSlot(5), i4 = AppUtils.randomSlot(5));
                    activity.reels[0].value = k3;
                    activity.reels[1].value = l3;
                    activity.reels[2].value = i4;
                    activity.currentPrize = null;
                }
            }
        } else if (errorCode == 30601 || activity.lotteryRoundId.equalsIgnoreCase("0")) {
            int k4 = AppUtils.randomSlot(5);
            int l4 = AppUtils.randomSlot(5);
            int i5 = AppUtils.randomSlot(5);
            for (; l4 == k4 || i5 == k4 || l4 == i5; l4 = AppUtils.randomSlot(5), i5 = AppUtils.randomSlot(5));
            activity.reels[0].value = k4;
            activity.reels[1].value = l4;
            activity.reels[2].value = i5;
            activity.currentPrize = null;
        } else {
            final Button retryButton = new Button(activity);
            retryButton.setText(R.string.retry);
            retryButton.setOnClickListener(new PrizeRetryListener(this));
        }
        GetFTPrizeActivity.setReelImage(activity, R.id.slot_1, 0);
        GetFTPrizeActivity.setReelImage(activity, R.id.slot_2, 1);
        GetFTPrizeActivity.setReelImage(activity, R.id.slot_3, 2);
        GetFTPrizeActivity.stopReel(activity, 0);
        GetFTPrizeActivity.stopReel(activity, 1);
        GetFTPrizeActivity.stopReel(activity, 2);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    final GetFTPrizeActivity activity;
    int errorCode;
}
