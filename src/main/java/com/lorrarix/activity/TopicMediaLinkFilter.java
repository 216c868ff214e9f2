/*
 * Makes Linkify link each match to the pattern's first capture group instead of the default URL.
 * The pattern used here needs at least one group.
 */
package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicMediaLinkFilter implements Linkify.TransformFilter {
	
	final TopicDetailFragment fragment;

	TopicMediaLinkFilter(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String transformUrl(Matcher match, String url) {
		return match.group(1);
	}
}
