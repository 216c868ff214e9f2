package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Gives a hashtag its topic id, with an empty id when the tag equals the keyword.
 */
final class KeywordTransformFilter implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	KeywordTransformFilter(TopicAdapter3 paramTopicAdapter3) {
		this.owner = paramTopicAdapter3;
	}

	public final String transformUrl(Matcher paramMatcher, String paramString) {
		String str = paramMatcher.group(1);
		// Only an exact match with the keyword is blanked; a tag that merely contains it keeps its
		// text.
		if ((str != null) && (str.equals(owner.keyword)))
			str = "";
		return str;
	}
}
