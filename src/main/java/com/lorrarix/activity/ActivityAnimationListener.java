/*
 * Listens to a rotation on an answer-status image and, when it ends, shows the drawable that
 * matches the given ActivityStatus, then starts a second, decelerating Rotate3d on the same view.
 * For the right, wrong and closed states it also starts an AnswerSubmitTask, but only while the
 * fragment's answerRound equals its currentRound. The two answered states also set the fragment's
 * answerText to a fixed label.
 */
package com.lorrarix.activity;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.welrozo.widget.Rotate3d;

final class ActivityAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final ActivityEventRealTimeFragment fragment;
    final ActivityStatus status;
    final ImageView imageView;
    final float pivotX;
    final float pivotY;
    final Rotate3d rotate3d;
    
    /**
     * The two floats become pivotX and pivotY, which are used together with the fragment's own
     * pivotX and pivotY to build the second rotation.
     */
    ActivityAnimationListener(ActivityEventRealTimeFragment fragment, ActivityStatus activitystatus, ImageView imageview, float f, float f1, Rotate3d rotate3d) {
		this.fragment = fragment;
		status = activitystatus;
		imageView = imageview;
		pivotX = f;
		pivotY = f1;
		this.rotate3d = rotate3d;
	}
    @Override
    public void onAnimationEnd(Animation animation)
    {
    	switch(status)
        {
        case kActivityStatusAnwserRight:
            imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.green_tick_mark));
            // For an older round the image still changes, but no AnswerSubmitTask is started.
            if(fragment.answerRound == fragment.currentRound){   
            	new AnswerSubmitTask(fragment, (byte) 0).execute();
            }
            fragment.answerText = "回答正确";
            break;

        case kActivityStatusAnwserWrong:
            imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.red_cross_mark));
            if(fragment.answerRound == fragment.currentRound){
            	new AnswerSubmitTask(fragment, (byte) 0).execute();
            }
            fragment.answerText = "回答错误";
            break;

        case kActivityStatusNotStart:
         imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.question_mark));
         break;

        case kActivityStatusOngoing:
         imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.white_y_mark));
         break;

        case kActivityStatusClosed:
         imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.gray_x_mark));
         if(fragment.answerRound == fragment.currentRound){
        	 new AnswerSubmitTask(fragment, (byte) 0).execute();
         }
         break;
        }
        // Built after the drawable is swapped, so the second rotation shows the new image; its
        // length comes from the fragment's animDuration.
        Rotate3d rotation = new Rotate3d(fragment.pivotX, fragment.pivotY, pivotX, pivotY, 0, false);
        rotation.setDuration(fragment.animDuration);
        rotate3d.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(rotation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation)
    {
        // The fragment's counter is reset to zero when the watched rotation begins, before any
        // drawable swap.
        fragment.counter = 0;
    }
}
