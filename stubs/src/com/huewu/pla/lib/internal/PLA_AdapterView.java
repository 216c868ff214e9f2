/*
 * Stand-in for com.huewu.pla.lib.internal.PLA_AdapterView, the base view of the PLA ("PinterestLikeAdapterView")
 * multi-column list (no registry serves the library): here the ScrollView that MultiColumnListView extends,
 * with the list's item-click listener.
 * position counts the list's refresh header as position 0, so adapter item p arrives as p + 1.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
