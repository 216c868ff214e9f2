package com.umeng.newxp.controller;

/**
 * Stand-in for the Umeng XP (app recommendation ads) SDK's ExchangeDataService (the ad slot). The
 * ad server can't be reached, so the slot never holds any ads.
 */
public class ExchangeDataService {
	public final String slotId;

	public ExchangeDataService(String slotId) {
		this.slotId = slotId;
	}

	/** Requests the slot's ads in advance (obfuscated name); there are none to fetch. */
	public void b() {
	}
}
