/*
 * Makes Linkify link each match to the text of the pattern's first capture group instead of the
 * default URL it built. The pattern used with this filter must define at least one group.
 */
package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicLinkFilter2 implements Linkify.TransformFilter {

	final TopicDetailFragment fragment;

	TopicLinkFilter2(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final String transformUrl(Matcher match,
			String url) {
		return match.group(1);
	}
}
