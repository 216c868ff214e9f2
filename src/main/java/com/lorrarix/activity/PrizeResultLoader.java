/*
 * Closes the open lottery round on the server and turns the answer into the three reel symbols the
 * activity shows. With no prize, or with certain errors, the reels get three different symbols.
 * With a prize, the top byte of the prize id decides how a matching symbol is chosen. It reads
 * lotteryRoundId and lotteryToken set by LotteryRoundLoader and writes resultMessage,
 * currentPrize, prizeType and the reels. It finishes by setting and stopping all three reels.
 */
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

    private PrizeResultLoader(GetFTPrizeActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    PrizeResultLoader(GetFTPrizeActivity activity, byte unused) {
        this(activity);
    }

    private ListResult fetchPrizeResult() {
        ListResult listResult = null;
        try {
            // With an empty round id no request is made, and null comes back with errorCode still
            // zero. The result handler treats that as no prize.
            if (!TextUtils.isEmpty(activity.lotteryRoundId)) {
                ApiClient client = new ApiClient(activity);
                listResult = client.closeLottery(activity.lotteryRoundId, activity.lotteryToken);
            }
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return listResult;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchPrizeResult();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ListResult listResult = (ListResult) result;
        super.onPostExecute(listResult);
        if (errorCode == 0) {
            // resultMessage is replaced only by a non-empty message, so an earlier message
            // survives an empty one.
            if (listResult != null && listResult.getMessage() != null && listResult.getMessage().length() > 0)
                activity.resultMessage = listResult.getMessage();
            // No result or an empty item list means no prize; otherwise only the first item is
            // used.
            if (listResult == null || listResult.items.size() == 0) {
                int first = AppUtils.randomSlot(5);
                int second = AppUtils.randomSlot(5);
                int third = AppUtils.randomSlot(5);
                // As in LotteryRoundLoader, first is kept and the other two are redrawn until all
                // three differ.
                for (; second == first || third == first || second == third; second = AppUtils.randomSlot(5), third = AppUtils.randomSlot(5));
                activity.reels[0].value = first;
                activity.reels[1].value = second;
                activity.reels[2].value = third;
                activity.currentPrize = null;
            } else {
                UserPrize prize = (UserPrize) listResult.items.get(0);
                activity.currentPrize = prize;
                // hasNewPrize is a shared flag raised for any returned prize, even one whose type
                // ends in the losing branch below.
                AppUtils.hasNewPrize = true;
                prize.getPrize();
                // high byte is the prize type, the low 24 bits mark the allowed symbols
                int encodedPrizeId = prize.getLotteryPrize().getId();
                // >> binds tighter than &, so this is (id >> 24) & 0xff, and the mask drops sign
                // extension. For example, id 0x02000005 gives type 2 and detail 5.
                activity.prizeType = 0xff & encodedPrizeId >> 24;
                int prizeDetail = 0xffffff & encodedPrizeId;
                // Type 1 puts symbol 17 on all three reels.
                if (activity.prizeType == 1) {
                    activity.reels[0].value = 17;
                    activity.reels[1].value = 17;
                    activity.reels[2].value = 17;
                } else
                if (activity.prizeType == 2) {
                    ArrayList allowedSymbols = new ArrayList();
                    // Bit n of the detail marks symbol n as allowed, so detail 5 (bits 0 and 2)
                    // gives the list [0, 2].
                    for (int symbol = 0; symbol < 24; symbol++)
                        if ((1 << symbol & prizeDetail) != 0)
                            allowedSymbols.add(Integer.valueOf(symbol));

                    int count = allowedSymbols.size();
                    // A type-2 id with no bits set falls back to three different symbols.
                    if (count <= 0) {
                        int first = AppUtils.randomSlot(5);
                        int second = AppUtils.randomSlot(5);
                        int third = AppUtils.randomSlot(5);
                        for (; second == first || third == first || second == third; second = AppUtils.randomSlot(5), third = AppUtils.randomSlot(5));
                        activity.reels[0].value = first;
                        activity.reels[1].value = second;
                        activity.reels[2].value = third;
                    } else {
                        // Math.random() is below 1, so index runs from 0 to count-1. With [0, 2],
                        // each symbol gets about half the chance, and all three reels show the
                        // chosen one.
                        int index = (int)((double)count * Math.random());
                        activity.reels[0].value = ((Integer)allowedSymbols.get(index)).intValue();
                        activity.reels[1].value = ((Integer)allowedSymbols.get(index)).intValue();
                        activity.reels[2].value = ((Integer)allowedSymbols.get(index)).intValue();
                    }
                } else
                if (activity.prizeType == 3) {
                    ArrayList excludedSymbols = new ArrayList();
                    for (int symbol = 0; symbol < 24; symbol++)
                        if ((1 << symbol & prizeDetail) != 0)
                            excludedSymbols.add(Integer.valueOf(symbol));

                    // For type 3 the set bits name excluded symbols, and 17 is added to them. The
                    // reels then match on a symbol that is neither a set bit nor 17.
                    excludedSymbols.add(Integer.valueOf(17));
                    int chosen;
                    // The first draw uses randomSlot(5) and later draws use randomSlot(24). The
                    // loop repeats until the pick is not in the excluded list.
                    for (chosen = AppUtils.randomSlot(5); excludedSymbols.contains(Integer.valueOf(chosen)); chosen = AppUtils.randomSlot(24));
                    activity.reels[0].value = chosen;
                    activity.reels[1].value = chosen;
                    activity.reels[2].value = chosen;
                } else {
                    // Any other prize type shows three different symbols and drops the prize.
                    int first = AppUtils.randomSlot(5);
                    int second = AppUtils.randomSlot(5);
                    int third = AppUtils.randomSlot(5);
                    for (; second == first || third == first || second == third; second = AppUtils.randomSlot(5), third = AppUtils.randomSlot(5));
                    activity.reels[0].value = first;
                    activity.reels[1].value = second;
                    activity.reels[2].value = third;
                    activity.currentPrize = null;
                }
            }
        } else if (errorCode == 30601 || activity.lotteryRoundId.equalsIgnoreCase("0")) {
            // Error 30601, or a round id of "0", is handled like no prize. errorCode is set only
            // when the request ran, and that needs a non-empty round id, so the id was non-null
            // when checked.
            int first = AppUtils.randomSlot(5);
            int second = AppUtils.randomSlot(5);
            int third = AppUtils.randomSlot(5);
            for (; second == first || third == first || second == third; second = AppUtils.randomSlot(5), third = AppUtils.randomSlot(5));
            activity.reels[0].value = first;
            activity.reels[1].value = second;
            activity.reels[2].value = third;
            activity.currentPrize = null;
        } else {
            // Any other error builds a retry button whose click starts a fresh PrizeResultLoader
            // for the same activity.
            final Button retryButton = new Button(activity);
            retryButton.setText(R.string.retry);
            retryButton.setOnClickListener(new PrizeRetryListener(this));
        }
        // Runs on every path, so the reels are set and stopped even after an error.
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
