package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

// Uses the first captured group as the link target.
final class LinkTransformFilter2 implements Linkify.TransformFilter {
	final TopicDetailFragment fragment;

	LinkTransformFilter2(TopicDetailFragment topicDetailActivity) {
		fragment = topicDetailActivity;
	}

	@Override
	public String transformUrl(Matcher match, String url) {
		// Group 1 must exist in the Linkify pattern, or group(1) throws an exception.
		return match.group(1);
	}
}
