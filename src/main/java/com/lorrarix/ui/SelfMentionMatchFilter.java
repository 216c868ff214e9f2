package com.lorrarix.ui;

import android.text.util.Linkify;

/**
 * Keeps a hashtag link out of the match when its text contains the adapter's keyword.
 */
final class SelfMentionMatchFilter implements Linkify.MatchFilter {
	final TopicAdapter3 owner;

	SelfMentionMatchFilter(TopicAdapter3 paramTopicAdapter3) {
		this.owner = paramTopicAdapter3;
	}

	public final boolean acceptMatch(CharSequence paramCharSequence,
			int paramInt1, int paramInt2) {
		// With no keyword every match is accepted.
		return (owner.keyword == null)
				|| (paramCharSequence.subSequence(paramInt1, paramInt2)
						.toString().indexOf(owner.keyword) == -1);
	}

}
