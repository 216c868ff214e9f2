/*
 * Fetches the current lottery round for LinkGameActivity off the UI thread and copies its id and
 * score threshold into the activity. A failed request starts a fresh task while the activity's
 * shared try counter is below 3. After that, the activity falls back to a threshold of 36 and no
 * game id.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Lottery;
import com.lorrarix.bean.LotteryRound;
import com.welrozo.restclient.RESTException;

final class LoadRoundTask extends AsyncTask<Void, Void, LotteryRound> {
  final LinkGameActivity activity;
  /**
   * Status code taken from a RESTException; 0 means the request threw nothing.
   */
  int errorCode = 0;

  LoadRoundTask(LinkGameActivity activity) {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only selects this overload.
   */
  LoadRoundTask(LinkGameActivity activity, byte unused) {
    this(activity);
  }

  private LotteryRound loadRound() {
    LotteryRound round = null;
    try {
      round = new ApiClient(this.activity).openLottery("pg", null);
    } catch (RESTException e) {
      e.printStackTrace();
      this.errorCode = e.getStatusCode();
    }
    return round;
  }

  @Override
  protected final LotteryRound doInBackground(Void... params) {
    return loadRound();
  }

  protected final void onPostExecute(LotteryRound lotteryRound) {
    super.onPostExecute(lotteryRound);
    if (this.errorCode == 0) {
      if (lotteryRound != null) {
        this.activity.mGameId = lotteryRound.getId();
        Lottery lottery = lotteryRound.getLottery();
        // The default of 36 stays in place when the round carries no lottery.
        this.activity.mGameScoreThreshold = 36;
        if (lottery != null)
          this.activity.mGameScoreThreshold = lottery.getAndroidDifficulty();
      }
    } else if (this.activity.mOpenGameTaskTryCount < 3) {
      // Retry a limited number of times before falling back to defaults.
      LoadRoundTask retryTask = new LoadRoundTask(this.activity);
      retryTask.execute(new Void[0]);
      this.activity.mOpenGameTaskTryCount = (1 + this.activity.mOpenGameTaskTryCount);
    } else {
      this.activity.mGameScoreThreshold = 36;
      this.activity.mGameId = null;
    }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
