package com.umeng.newxp.view;

/**
 * Stand-in for the Umeng XP SDK's icon-wall style builder; it only keeps the values set on it.
 */
public class n {
	int count;

	boolean fullScreen;

	public n a(int count) {
		this.count = count;
		return this;
	}

	public n a() {
		this.fullScreen = true;
		return this;
	}

	public n b() {
		return this;
	}
}
