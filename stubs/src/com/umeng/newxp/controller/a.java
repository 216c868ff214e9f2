package com.umeng.newxp.controller;

/**
 * Stand-in for the Umeng XP (app recommendation ads) SDK's ad slot. The ad server can't be
 * reached, so the slot never holds any ads.
 */
public class a {
	public final String slotId;

	public a(String slotId) {
		this.slotId = slotId;
	}

	/** Requests the slot's ads in advance; there are none to fetch. */
	public void b() {
	}
}
