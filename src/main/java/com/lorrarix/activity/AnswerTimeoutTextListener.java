/*
 * Handles the end of the rotation that FlipInAnimationListener starts: it clears the fragment's
 * selectedIndex and updates the time text in the answer view.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lorrarix.R;

final class AnswerTimeoutTextListener implements Animation.AnimationListener {
    final FlipInAnimationListener flipListener;
    AnswerTimeoutTextListener(FlipInAnimationListener listener)
    { flipListener = listener; }
    
    public final void onAnimationEnd(Animation animation) {
    	flipListener.fragment.selectedIndex = 0;
    	TextView txt = (TextView)flipListener.fragment.answerView.findViewById(R.id.time_answer_text);
    	// The text view is looked up on each run, and nothing is written if the answer view has no
    	// such child.
    	if (txt != null) {
    		// Without a scoreId the text says answer time is up. With one, it says the activity
    		// has ended and the answer will be announced.
    		if (TextUtils.isEmpty(flipListener.fragment.scoreId))
    			txt.setText("很抱歉，答题时间到～");
    		else
    			txt.setText("活动结束，请等待公布答案～");
    	}
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

    }

	
}
