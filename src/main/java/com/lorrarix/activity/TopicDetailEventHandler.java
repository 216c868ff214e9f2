/*
 * A Handler that holds its fragment and adds no message handling beyond Handler's defaults.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class TopicDetailEventHandler extends Handler {
	
	final TopicDetailFragment fragment;

	TopicDetailEventHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}
}
