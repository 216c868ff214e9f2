package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Stand-in for the Umeng XP SDK's ad view manager (banner / icon wall). The ad server can't be
 * reached, so no ad view is ever added to the given containers.
 */
public class i {
	final Context context;

	final com.umeng.newxp.controller.a slot;

	n style;

	public i(Context context, com.umeng.newxp.controller.a slot) {
		this.context = context;
		this.slot = slot;
	}

	/** Shows the banner in the container: there is no ad, so nothing is added. */
	public void a(ViewGroup container) {
	}

	/** Sets the look of the icon wall. */
	public void a(n style) {
		this.style = style;
	}

	/** Shows the icon wall above the list: there is no ad, so nothing is added. */
	public void a(ViewGroup container, ListView list) {
	}
}
