/*
 * Turns a mention match in the comment text into capture group 1, so @abc becomes abc for the
 * link.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class MentionClickFilter implements Linkify.TransformFilter {

	@Override
	public final String transformUrl(Matcher arg2, String arg3) {
		return arg2.group(1);
	}

	final CommentListAdapter adapter;

	MentionClickFilter(CommentListAdapter list) {
		super();
		this.adapter = list;
	}
}
