/*
 * Carries a result Bundle to the manager's callback when the handler runs it; manager.callback is
 * read at that moment, so posters check it for null before posting.
 */
package com.lorrarix.data.account;

import android.os.Bundle;

final class QqDataCallback implements Runnable {
	final QqLoginManager manager;
	
	final Bundle data;
	
	QqDataCallback(QqLoginManager manager, Bundle data) {
		this.manager = manager;
		
		this.data = data;
	}

	@Override
	public final void run() {
		manager.callback.onComplete(data);
	}
}
