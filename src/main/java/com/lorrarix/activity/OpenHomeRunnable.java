/*
 * Shows the "home" fragment through the fragment held by the given LogoutTask.
 */
package com.lorrarix.activity;

final class OpenHomeRunnable implements Runnable {
	final LogoutTask task;

	OpenHomeRunnable(LogoutTask task) {
		this.task = task;
	}

	public final void run() {
		this.task.fragment.showFragment("home");
	}
}
