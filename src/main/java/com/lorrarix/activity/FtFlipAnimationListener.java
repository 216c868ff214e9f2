/*
 * When a flip animation ends, posts an FTFlipAnimationRunnable onto the bottle layout at this
 * listener's index; start and repeat events are ignored.
 */
package com.lorrarix.activity;

import android.view.animation.Animation;

final class FtFlipAnimationListener implements Animation.AnimationListener {
    final FTActivityFragment fragment;
    private final int index;

    private FtFlipAnimationListener(FTActivityFragment fTActivityFragment, int flipperIdx) {
        fragment = fTActivityFragment;
        index = flipperIdx;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    FtFlipAnimationListener(FTActivityFragment fTActivityFragment, int flipperIdx, byte b) {
        this(fTActivityFragment, flipperIdx);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // Posting defers the runnable until after this animation callback has returned.
        fragment.bottleLayouts[index].post(new FTFlipAnimationRunnable(fragment, index));
    }
}
