/*
 * Chains a second 3D rotation onto a view once the first one ends. The new Rotate3d turns from
 * startAngle to endAngle around the fragment's pivotX and pivotY, lasts the fragment's
 * animDuration and uses a decelerating curve. When it ends, an AnimationEndResetListener wrapping
 * this listener receives the callback.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.welrozo.widget.Rotate3d;

final class FlipAnimationListener
implements android.view.animation.Animation.AnimationListener
{

 FlipAnimationListener(ActivityEventRealTimeFragment feedbackactivity, float f, float f1, Rotate3d rotate3d1, View view)
 {
     fragment = feedbackactivity;
     startAngle = f;
     endAngle = f1;
     rotation = rotate3d1;
     this.view = view;
 }

 public final void onAnimationEnd(Animation animation)
 {
     // Depth is 0 and the last flag false, passed straight to Rotate3d.
     Rotate3d rotate3d = new Rotate3d(fragment.pivotX, fragment.pivotY, startAngle, endAngle, 0.0F, false);
     rotate3d.setDuration(fragment.animDuration);
     rotation.setFillAfter(true);
     rotate3d.setInterpolator(new DecelerateInterpolator());
     view.startAnimation(rotate3d);
     rotate3d.setAnimationListener(new AnimationEndResetListener(this));
 }

 public final void onAnimationRepeat(Animation animation)
 {
 }

 public final void onAnimationStart(Animation animation)
 {
 }

 final Rotate3d rotation;
 final ActivityEventRealTimeFragment fragment;
 private final float endAngle;
 private final float startAngle;
     final View view;
}
