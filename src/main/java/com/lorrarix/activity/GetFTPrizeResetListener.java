/*
 * Starts a new spin. It launches a round load for "feitengzy", sets the wheels moving, stops the
 * toggle blinking and locks the toggle in its pressed image. spinning must be cleared and message
 * 0 removed together, because the handler reposts message 0 while spinning is true. The wheel
 * sound plays only when music is on, and then updateControls refreshes the activity's controls.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;

final class GetFTPrizeResetListener implements View.OnClickListener {
	GetFTPrizeResetListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		(new LotteryRoundLoader(activity, (byte) 0)).execute(new String[] {
				"feitengzy", "" });
		GetFTPrizeActivity.startWheels(activity);
		activity.spinning = false;
		if (activity.handler.hasMessages(0))
			activity.handler.removeMessages(0);
		activity.tipView.setVisibility(View.INVISIBLE);
		activity.toggleImage.setImageResource(R.drawable.slotbar_press);
		// The toggle stays unclickable in this state, so it cannot be pressed again from here.
		activity.toggleImage.setClickable(false);
		// The wheel sound is played only when isMusicOn() returns true.
		if (((YLYApplication) activity.getApplication()).isMusicOn())
			activity.wheelController.play(0, 0);
		GetFTPrizeActivity.updateControls(activity);
	}

	final GetFTPrizeActivity activity;
}
