/*
 * Keeps a multi-choice field's value in step with its check boxes, storing the chosen options as
 * one string joined by "|". Each box's tag is its index into the options array, as
 * FieldInfoAdapter sets it when building the row.
 */
package com.lorrarix.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorrarix.bean.FieldInfo;

final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

	CheckBoxListener(final FieldInfoAdapter adapter, FieldInfo fi, String[] options) {
		this.adapter = adapter;
		this.fi = fi;
		this.options = options;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		((InputMethodManager) adapter.fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(button.getWindowToken(), 0);
		String value = fi.getValue();
		String[] vs = null;
		if(value != null){
			vs = value.split("\\|");
		}
		CheckBox cb = (CheckBox)button;		
		
		int index = (Integer)cb.getTag();
		String option = options[index];		
		
		if(checked){
			//add the option
			if(value != null && ("|" + value + "|").contains("|" + option + "|")){
				return;
			}else{
				
				StringBuilder sb ;
				if(value == null){
					sb = new StringBuilder("");
				}else{
					sb = new StringBuilder(value);
				}
				if(sb.length() > 0){
					sb.append("|");
				}
				sb.append(option);
				fi.setValue(sb.toString());
			}		
		} else {
			// Rebuilds the value from the split parts, dropping each part equal to the option
			// ignoring case; "a|b|c" without "b" becomes "a|c". Here `first` means a part was
			// already written, so separators go only between parts.
			if(value != null && value.contains(option)){
				StringBuilder sb = new StringBuilder("");
				boolean first = false;
				for(int i = 0; i < vs.length; i ++){
					if(!vs[i].equalsIgnoreCase(option)){
						if(first){
							sb.append("|");
						}
						sb.append(vs[i]);
						first = true;
					}
				}
				fi.setValue(sb.toString());
			}
		}
		
		
	}
	
	FieldInfoAdapter adapter;
	FieldInfo fi;
	String[] options;
}
