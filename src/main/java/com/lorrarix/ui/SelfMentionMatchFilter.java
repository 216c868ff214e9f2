/*
 * Linkify match filter that accepts every match when the owning adapter has no keyword. Otherwise
 * it rejects any match whose text contains the keyword.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

final class SelfMentionMatchFilter implements Linkify.MatchFilter {
	final TopicAdapter3 owner;

	SelfMentionMatchFilter(TopicAdapter3 owner) {
		this.owner = owner;
	}

	public final boolean acceptMatch(CharSequence s,
			int start, int end) {
		return (owner.keyword == null)
				|| (s.subSequence(start, end)
						.toString().indexOf(owner.keyword) == -1);
	}

}
