package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Turns a mention match into its URL part, the name after the @.
 */
final class MentionTransformFilter2 implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	MentionTransformFilter2(TopicAdapter3 paramTopicAdapter3) {
		this.owner = paramTopicAdapter3;
	}

	public final String transformUrl(Matcher paramMatcher, String paramString) {
		// Group 1 is the name without the @, e.g. "@bob" gives "bob".
		return paramMatcher.group(1);
	}
}
