/*
 * Linkify transform filter that returns the first capture group. For example, @abc matched by
 * @([-\w]+) links to the scheme followed by abc.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class MentionTransformFilter2 implements Linkify.TransformFilter {
	final TopicAdapter3 owner;

	MentionTransformFilter2(TopicAdapter3 owner) {
		this.owner = owner;
	}

	public final String transformUrl(Matcher match, String url) {
		return match.group(1);
	}
}
