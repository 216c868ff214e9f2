/*
 * Linkify transform filter that uses a match's first capture group as the link suffix. For
 * example, #news# matched by #([^#]*)# yields news.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class HashtagTransformFilter implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	HashtagTransformFilter(TopicAdapter3 owner) {
		this.owner = owner;
	}

	public final String transformUrl(Matcher match, String url) {
		return match.group(1);
	}

}
