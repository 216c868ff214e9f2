/*
 * Linkify transform filter that, for each match, returns the pattern's first capture group as the
 * link URL.
 */
package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class LinkTransformFilter implements Linkify.TransformFilter {
	final TopicDetailActivity activity;
	LinkTransformFilter(TopicDetailActivity activity) {
		this.activity = activity;
	}


	public final String transformUrl(Matcher matcher,
			String url) {
		return matcher.group(1);
	}
}
