/*
 * Linkify transform filter that uses a match's first capture group as the link suffix. A group
 * equal to the owning adapter's keyword is replaced by an empty string.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class KeywordTransformFilter implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	KeywordTransformFilter(TopicAdapter3 owner) {
		this.owner = owner;
	}

	public final String transformUrl(Matcher match, String url) {
		String tag = match.group(1);
		if ((tag != null) && (tag.equals(owner.keyword)))
			tag = "";
		return tag;
	}
}
