/*
 * Handler subclass that keeps a reference to its CommentStatusListFragment and overrides no
 * handling methods.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class CommentStatusHandler extends Handler {
	final CommentStatusListFragment fragment;

	CommentStatusHandler(CommentStatusListFragment fragment) {
		this.fragment = fragment;
	}
}
