package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Gives a hashtag its link target, the text between the # signs.
 */
final class HashtagTransformFilter implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	HashtagTransformFilter(TopicAdapter3 paramTopicAdapter3) {
		this.owner = paramTopicAdapter3;
	}

	public final String transformUrl(Matcher paramMatcher, String paramString) {
		// Group 1 leaves out the # marks, e.g. "#news#" gives "news".
		return paramMatcher.group(1);
	}

}
