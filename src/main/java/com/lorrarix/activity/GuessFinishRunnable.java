/*
 * Shows the guess game's background image again and then finishes the activity, so the image is
 * visible as the screen closes.
 */
package com.lorrarix.activity;

import android.view.View;

final class GuessFinishRunnable implements Runnable {
    final GuessGameActivity activity;

    GuessFinishRunnable(GuessGameActivity guessGameActivity) {
        this.activity = guessGameActivity;
    }

    @Override
    public final void run() {
        this.activity.mBackgroundImage.setVisibility(View.VISIBLE);
        this.activity.finish();
    }
}
