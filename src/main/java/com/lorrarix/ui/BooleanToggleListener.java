/*
 * Flips a boolean form field between "1" and "0" when its image button is tapped. It first hides
 * the soft keyboard, then swaps the select/unselect drawable to match the new value stored on the
 * shared FieldInfo.
 */
package com.lorrarix.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.lorrarix.R;
import com.lorrarix.bean.FieldInfo;

final class BooleanToggleListener implements View.OnClickListener {

	BooleanToggleListener(final FieldInfoAdapter adapter, FieldInfo fi) {
		this.adapter = adapter;
		this.fi = fi;
	}

	@Override
	public final void onClick(View v) {
		((InputMethodManager) adapter.fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
		ImageButton button = (ImageButton) v;
		Resources r = adapter.fragment.getResources();
		// Any value other than "1" counts as off, so the tap turns it on. FieldInfoAdapter stores
		// "0" for any value that isn't "1" when it builds this button.
		if (fi.getValue().equalsIgnoreCase("1")) {
			button.setImageDrawable(r.getDrawable(R.drawable.unselect));
			fi.setValue("0");
		} else {
			button.setImageDrawable(r.getDrawable(R.drawable.select));
			fi.setValue("1");
		}
	}

	FieldInfoAdapter adapter;
	FieldInfo fi;
}
