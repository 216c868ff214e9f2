package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Ends the game activity with RESULT_OK, returning the game id, the score and the minimum score.
 */
final class SetResultRunnable implements Runnable  {
  final LinkGameActivity activity;
  final int score;

  SetResultRunnable(LinkGameActivity paramLinkGameActivity, int paramInt)
  {
    this.activity = paramLinkGameActivity;
    this.score = paramInt;
  }

  public final void run() {
    // The background is shown again before the activity finishes.
    this.activity.mBackgroundImage.setVisibility(View.VISIBLE);
    Intent localIntent = new Intent();
    localIntent.putExtra("linkgame.id", this.activity.mGameId);
    localIntent.putExtra("linkgame.score", this.score);
    localIntent.putExtra("linkgame.minscore", this.activity.mGameScoreThreshold);
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
