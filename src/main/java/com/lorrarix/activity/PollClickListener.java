package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.bean.PollOptions;

/**
 * Tap on a text option row of the live quiz: submits that option for the open poll, once.
 */
final class PollClickListener implements View.OnClickListener {
	final PollOptionAdapter owner;

	PollClickListener(final PollOptionAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void onClick(View view) {
		// Only acts while no answer is recorded; after that, taps are ignored.
		if (TextUtils.isEmpty(this.owner.fragment.userAnswer)) {
			// Blocks a second tap on this row while the first submission is still pending.
			view.setClickable(false);
			// The row id is the option's position in the list.
			final int selectedOption = view.getId();
			this.owner.fragment.selectedOption = selectedOption;
			// The poll id goes as a string; the option is looked up by the row id, so ids must
			// equal list positions.
			new SubmitAnswerTask(this.owner.fragment, (byte) 0).execute(this.owner.fragment.currentPollId + "",
					((PollOptions) this.owner.options.get(selectedOption)).getId());
		}
	}
}
