package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;

/**
 * Stand-in for the Umeng XP SDK's ExchangeViewManager (banner / icon wall). The ad server can't be
 * reached, so no ad view is ever added to the given containers.
 */
public class ExchangeViewManager {
	final Context context;

	final ExchangeDataService slot;

	n style;

	public ExchangeViewManager(Context context, ExchangeDataService slot) {
		this.context = context;
		this.slot = slot;
	}

	/** Shows the banner in the container (obfuscated name): there is no ad, so nothing is added. */
	public void a(ViewGroup container) {
	}

	/** Sets the look of the icon wall (obfuscated name). */
	public void a(n style) {
		this.style = style;
	}

	/** Shows the icon wall above the list: there is no ad, so nothing is added. */
	public void addView(ViewGroup container, ListView list) {
	}
}
