/*
 * Stores the given layout's measured width minus 20 in the activity's layoutWidth on the first
 * global layout only. Later layout passes, including those after a resize, are ignored.
 */
package com.lorrarix.activity;

import android.widget.RelativeLayout;

final class LayoutWidthListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {

	LayoutWidthListener(GetPrizeActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
		firstLayout = true;
	}

	public final void onGlobalLayout() {
		if (firstLayout) {
			firstLayout = false;
			this.activity.layoutWidth = layout.getMeasuredWidth() - 20;
		}
	}

	private boolean firstLayout;
	final GetPrizeActivity activity;
	final RelativeLayout layout;
}
