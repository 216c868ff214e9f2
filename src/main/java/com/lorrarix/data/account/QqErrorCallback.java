/*
 * Delivers an error code to the manager's current callback once the handler runs it; every poster
 * checks callback for null first.
 */
package com.lorrarix.data.account;

final class QqErrorCallback implements Runnable {
	final QqLoginManager manager;
	
	final int code;
	
	QqErrorCallback(QqLoginManager manager, int code) {
		this.manager = manager;
		
		this.code = code;
	}

	@Override
	public final void run() {
		manager.callback.onError(code);
	}
	
}
