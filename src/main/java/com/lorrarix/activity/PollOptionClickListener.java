/*
 * Submits the tapped poll option once. Only while the fragment has no answer yet, it disables the
 * tapped view, records the option index on the fragment, and starts SubmitAnswerTask with the poll
 * id and the option's id.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.bean.PollOptions;

final class PollOptionClickListener implements View.OnClickListener {
	final ActivityOptionAdapter owner;

	PollOptionClickListener(final ActivityOptionAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(this.owner.fragment.userAnswer)) {
			view.setClickable(false);
			final ActivityEventRealTimeFragment control = this.owner.fragment;
			// The view id is used as the index into owner.options, so each option view's id must
			// equal its position.
			final int selectedOption = Integer.valueOf(view.getId());
			control.selectedOption = selectedOption;
			new SubmitAnswerTask(this.owner.fragment, (byte) 0).execute(this.owner.fragment.currentPollId + "", ((PollOptions) this.owner.options.get(selectedOption)).getId());
		}
	}

}
