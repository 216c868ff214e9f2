/*
 * Turns a topic match in the reply line into its capture group 1, so #news# becomes news for the
 * link URL.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class CommentTopicFilter implements Linkify.TransformFilter {

	@Override
	public final String transformUrl(Matcher arg2, String arg3) {
		return arg2.group(1);
	}

	final CommentListAdapter adapter;

	CommentTopicFilter(CommentListAdapter list) {
		super();
		this.adapter = list;
	}

}
