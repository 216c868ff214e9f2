/*
 * Passes an error code to the manager's current callback on the handler's thread; the poster has
 * already checked callback for null.
 */
package com.lorrarix.data.config;

final class WeiboErrorCallback implements Runnable {
	final WeiboLoginManager manager;
	
	final int code;
	
	WeiboErrorCallback(WeiboLoginManager manager, int code) {
		this.manager = manager;
		
		this.code = code;
	}
	
	@Override
	public final void run() {
		manager.callback.onError(code);
	}
}
