/*
 * Runs after each edit of the bio field. It refreshes the save button's visibility, deletes
 * characters before the cursor until the text fits, and then restores the cursor.
 */
package com.lorrarix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorrarix.util.ToastUtils;

/**
 * Limits the bio to 140 units by calculateTextLength and shows the save button only when the profile
 * has changed.
 */
final class UserInfoTextWatcher implements TextWatcher {
	private int selectionEnd;
	private int selectionStart;
	final UserInfoFragment fragment;

	UserInfoTextWatcher(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		boolean showMsg = true;
		if (fragment.user != null) {
			fragment.saveButton
					.setVisibility(fragment.isProfileChanged() ? View.VISIBLE
							: View.INVISIBLE);
		}
		selectionStart = fragment.bioEdit.getSelectionStart();
		selectionEnd = fragment.bioEdit.getSelectionEnd();
		// The watcher detaches itself (as fragment.textWatcher) before deleting, because each
		// s.delete would otherwise re-enter afterTextChanged. It is reattached afterwards.
		fragment.bioEdit.removeTextChangedListener(fragment.textWatcher);
		while (UserInfoFragment.calculateTextLength(s.toString()) > 140L) {
			// Each pass removes the character before the cursor, plus any selected range, and
			// moves the cursor back one. For example, with the cursor at 143 in an over-long text,
			// one pass deletes index 142 and leaves the cursor at 142.
			s.delete(selectionStart - 1, selectionEnd);
			--selectionStart;
			--selectionEnd;

			// 仅在第一次提示消息
			if (showMsg) {
				ToastUtils.showToast(fragment.getActivity(), "最多支持140个字哦亲～");
				showMsg = false;
			}

		}
		fragment.bioEdit.setSelection(selectionStart);
		fragment.bioEdit.addTextChangedListener(fragment.textWatcher);

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
