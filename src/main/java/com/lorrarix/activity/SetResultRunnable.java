/*
 * Ends LinkGameActivity with RESULT_OK (-1), returning the game id, the score reached and the
 * minimum score threshold to the caller as linkgame.* extras.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class SetResultRunnable implements Runnable  {
  final LinkGameActivity activity;
  final int score;

  SetResultRunnable(LinkGameActivity activity, int score)
  {
    this.activity = activity;
    this.score = score;
  }

  public final void run() {
    // Re-shows the background image before finishing.
    this.activity.mBackgroundImage.setVisibility(View.VISIBLE);
    Intent data = new Intent();
    data.putExtra("linkgame.id", this.activity.mGameId);
    data.putExtra("linkgame.score", this.score);
    data.putExtra("linkgame.minscore", this.activity.mGameScoreThreshold);
    this.activity.setResult(-1, data);
    this.activity.finish();
  }
}
