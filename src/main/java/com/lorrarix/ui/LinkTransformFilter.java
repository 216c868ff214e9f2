/*
 * Linkify transform filter that turns each match into its first capture group, so the pattern in
 * use must define group 1. For example, #(\w+) on "#news" gives "news".
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class LinkTransformFilter implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	LinkTransformFilter(TopicAdapter3 topicadapter2) {
		owner = topicadapter2;
	}

	@Override
	public String transformUrl(Matcher matcher, String str) {
		return matcher.group(1);
	}
}
