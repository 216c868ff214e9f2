/*
 * Starts picking a picture for an image field. It hides the keyboard, records the tapped view and
 * its position on the adapter for setPendingBitmap, and shows a two-item dialog whose choice
 * PhotoSourceListener handles.
 */
package com.lorrarix.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class StorageClickListener implements View.OnClickListener {

	StorageClickListener(final FieldInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		((InputMethodManager) adapter.fragment.getActivity()
				.getSystemService("input_method")).hideSoftInputFromWindow(
				v.getWindowToken(), 0);
		int position = (Integer) v.getTag();
		// Both fields are set before the dialog opens, because the picture arrives later through
		// setPendingBitmap, which reads them.
		adapter.pendingPosition = position;
		adapter.pendingView = v;
		new AlertDialog.Builder(adapter.fragment.getActivity())
				.setItems(new String[] { "相机拍照", "从图库取" },
						new PhotoSourceListener(this)).show();
	}

	FieldInfoAdapter adapter;
}
