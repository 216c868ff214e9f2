/*
 * Opens one lottery draw for InvitationActivity in the background and then updates the draw
 * button. It uses the first id in the invitation's lottery id list. doInBackground sends that id
 * to ApiClient.openLottery. onPostExecute removes the id, shows the remaining count on
 * lotteryButton, and launches GetFTPrizeActivity and finishes the invitation screen if the
 * returned round carries a lottery. A progress dialog covers the request and is closed in every
 * outcome.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.LotteryRound;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class LotteryTask extends AsyncTask {
    private Dialog progressDialog;
    final InvitationActivity activity;
    int errorCode;

    private LotteryTask(InvitationActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    LotteryTask(InvitationActivity activity, byte unused) {
        this(activity);
    }

    private LotteryRound loadLotteryRound() {
        LotteryRound round;
        try {
            // Needs at least one id in the invitation's lottery id list; the id at index 0 is the
            // one sent, and it is removed later.
            round = new ApiClient(activity).openLottery("invitation-producer",
                    (String) activity.invitation.getLotteryIds().get(0));
        } catch (RESTException e) {
            e.printStackTrace();
            // A failed request leaves errorCode non-zero, and onPostExecute then keeps the id list
            // and the button unchanged.
            errorCode = e.getStatusCode();
            round = null;
        }
        return round;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadLotteryRound();
    }

    @Override
    protected final void onPostExecute(Object result) {
        LotteryRound round = (LotteryRound) result;
        super.onPostExecute(round);
        if (errorCode == 0) {
            // The id is removed only after a successful call, so the list size tracks the draws
            // still available. With three ids, one success leaves the button showing 2 and
            // enabled.
            activity.invitation.getLotteryIds().remove(0);
            if (activity.invitation.getLotteryIds() != null
                    && activity.invitation.getLotteryIds().size() > 0) {
                activity.lotteryButton
                        .setText((new StringBuilder()).append(
                                activity.invitation.getLotteryIds().size()).append(
                                "\u6B21\n\u62BD\u5956\u673A\u4F1A").toString());
                activity.lotteryButton.setEnabled(true);
            } else {
                // With no ids left, the button shows a zero count and is disabled so no further
                // draw can start.
                activity.lotteryButton.setText("0\u6B21\n\u62BD\u5956\u673A\u4F1A");
                activity.lotteryButton.setEnabled(false);
            }
            if (round != null) {
                // The round id is stored on the activity and forwarded as "lottery_round_id";
                // navigation needs both a lottery on the round and a non-empty id.
                activity.text = round.getId();
                if (round.getLottery() != null
                        && !TextUtils.isEmpty(activity.text)) {
                    Intent intent = new Intent(activity,
                            GetFTPrizeActivity.class);
                    intent.putExtra("lottery_round_id", activity.text);
                    // Passes a fixed score of "100" and the activity's maxItems as
                    // gamePrizeMinCount, then finishes the invitation screen so it is removed from
                    // the back stack.
                    intent.putExtra("score", "100");
                    intent.putExtra("gamePrizeMinCount", activity.maxItems);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, R.string.lottery_opening);
    }
}
