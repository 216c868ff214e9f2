/*
 * Animation listener that chains two animations: when the watched animation ends, it starts the
 * stored animation on the stored view. Start and repeat events do nothing.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.Animation;

final class RepeatAnimationListener implements Animation.AnimationListener
{
    final LikeClickListener outer;
    final View view;
	final Animation animation;
	RepeatAnimationListener(LikeClickListener listener, View view, Animation animation)
	{
		outer = listener;
		this.view = view;
		this.animation = animation;
	}

	public final void onAnimationEnd(Animation finished)
	{
		this.view.startAnimation(animation);
	}

	public final void onAnimationRepeat(Animation repeated)
	{
	}

	public final void onAnimationStart(Animation started)
	{
	}
}
