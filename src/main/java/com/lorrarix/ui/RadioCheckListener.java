/*
 * Stores the selected radio option into its field when the checked button changes. The group's tag
 * gives the field position, and each button's id equals its option index, as FieldInfoAdapter
 * assigned them.
 */
package com.lorrarix.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrarix.bean.FieldInfo;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	RadioCheckListener(final FieldInfoAdapter adapter, RadioButton[] buttons) {
		this.adapter = adapter;
		this.buttons = buttons;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hide soft input
		((InputMethodManager) adapter.fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(group.getWindowToken(), 0);
        
		int position = (Integer) group.getTag();
        // This also overwrites the adapter's pendingPosition, which setPendingBitmap ignores
        // unless the field at that position is an image field.
        adapter.pendingPosition = position;
        FieldInfo fi = (FieldInfo) adapter.fieldInfos.get(position);
        String[] options = fi.getOption().split("\\|");
        for (int i = 0; i < buttons.length; i++) {
            // Ids equal array indices, so option i is the i-th "|" part: id 1 in "A|B|C" stores
            // "B".
            if (checkedId == buttons[i].getId()) {
                String option = options[i];
                fi.setValue(option);
            }
        }
	}

	FieldInfoAdapter adapter;
	RadioButton[] buttons;
}
