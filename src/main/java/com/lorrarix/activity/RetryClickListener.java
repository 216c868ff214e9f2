/*
 * Resets the slot machine for another try. It clears the spinning flag and any pending message 0
 * on the handler, hides the result view, shows the pressed roll image and disables the roll
 * button. It then resets all three slots and starts the spinner only when music is on.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;

final class RetryClickListener implements android.view.View.OnClickListener {

	RetryClickListener(GetPrizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.spinning = false;
		if (activity.handler.hasMessages(0))
			activity.handler.removeMessages(0);
		activity.resultView.setVisibility(View.INVISIBLE);
		activity.rollButton.setImageResource(R.drawable.slotbar_press);
		activity.rollButton
				.setClickable(false);
		GetPrizeActivity.resetPrizeSlot(activity, 0);
		GetPrizeActivity.resetPrizeSlot(activity, 1);
		GetPrizeActivity.resetPrizeSlot(activity, 2);
		if (((YLYApplication) activity
				.getApplication()).isMusicOn())
			activity.spinner.spin(0, 0);
	}

	final GetPrizeActivity activity;
}
