/*
 * Handler bound to the topic fragment; it overrides nothing, so delivered messages do nothing.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class TopicDetailHandler5 extends Handler {
	final TopicDetailFragment fragment;

	TopicDetailHandler5(TopicDetailFragment topicDetailActivity) {
		this.fragment = topicDetailActivity;
	}
}
