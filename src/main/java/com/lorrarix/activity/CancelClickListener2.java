/*
 * Closes the question fragment's result dialog on click by calling cancel on the fragment's
 * resultDialog field.
 */
package com.lorrarix.activity;

import android.view.View;

final class CancelClickListener2 implements android.view.View.OnClickListener {
	final QuestionActivityFragment fragment;

	CancelClickListener2(QuestionActivityFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.resultDialog.cancel();
	}
}
