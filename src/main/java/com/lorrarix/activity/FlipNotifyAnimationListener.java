/*
 * Second-half flip listener for the poll options view. When the first rotation ends, it starts a
 * decelerating Rotate3d on the target view and refreshes the option adapter that matches the
 * activity's option style. Its start callback sets the fragment's counter to 1.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.lorrarix.bean.PollActivityInfo;
import com.welrozo.widget.Rotate3d;

final class FlipNotifyAnimationListener implements Animation.AnimationListener {
    final float centerX;
    final float centerY;
    final Rotate3d firstHalf;
    final View targetView;
    final ActivityEventRealTimeFragment fragment;
    final PollActivityInfo activityInfo;

    FlipNotifyAnimationListener( ActivityEventRealTimeFragment fragment, float centerX, float centerY, Rotate3d rotate3d, View view, PollActivityInfo activityInfo)
    { this.fragment = fragment; this.centerX = centerX; this.centerY = centerY; firstHalf = rotate3d; targetView = view; this.activityInfo = activityInfo;  }

    public final void onAnimationEnd(Animation animation) {
        Rotate3d rotate3d = new Rotate3d(fragment.pivotX, fragment.pivotY, centerX, centerY, 0.0F, false);
        rotate3d.setDuration(fragment.animDuration);
        // Fill-after keeps the first rotation's final frame, so the view does not snap back before
        // the second rotation draws.
        firstHalf.setFillAfter(true);
        rotate3d.setInterpolator(new DecelerateInterpolator());

        // Unlike FlipInAnimationListener, no listener goes on this rotation, so nothing happens
        // when it ends.
        targetView.startAnimation(rotate3d);
        // Only "text" uses optionAdapter, while "text_image" and "image" share textImageAdapter.
        // Any other style, or a null one, refreshes neither adapter.
        if ("text".equals(activityInfo.getOptionStyle())) {
            fragment.optionAdapter.notifyDataSetChanged();
        } else if ("text_image".equals(activityInfo.getOptionStyle()) || "image".equals(activityInfo.getOptionStyle())) {
            fragment.textImageAdapter.notifyDataSetChanged();
        }
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {
        fragment.counter = 1;
    }
}
