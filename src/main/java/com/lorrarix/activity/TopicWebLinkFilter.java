package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicWebLinkFilter implements Linkify.TransformFilter {
	
	final TopicDetailFragment fragment;

	TopicWebLinkFilter(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String transformUrl(Matcher paramMatcher, String url) {
		return paramMatcher.group(1);
	}
}
