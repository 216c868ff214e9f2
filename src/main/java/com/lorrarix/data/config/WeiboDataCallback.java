/*
 * Delivers the profile Bundle to the manager's callback when the handler runs it; callback is read
 * at that time, so posters check it for null first.
 */
package com.lorrarix.data.config;

import android.os.Bundle;

final class WeiboDataCallback implements Runnable {
	final Bundle data;
	
	final WeiboLoginManager manager;
	
	WeiboDataCallback(WeiboLoginManager manager, Bundle data) {
		this.manager = manager;
		
		this.data = data;
	}

	@Override
	public final void run() {
		manager.callback.onComplete(data);
	}

}
