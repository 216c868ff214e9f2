/*
 * Hides the guess game's background image with GONE, which also frees the space it took in the
 * layout.
 */
package com.lorrarix.activity;

import android.view.View;

final class GuessHideBackgroundRunnable implements Runnable {
    final GuessGameActivity activity;

    GuessHideBackgroundRunnable(GuessGameActivity guessGameActivity) {
        this.activity = guessGameActivity;
    }

    @Override
    public final void run() {
        this.activity.mBackgroundImage.setVisibility(View.GONE);
    }
}
