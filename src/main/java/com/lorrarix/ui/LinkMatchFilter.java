/*
 * Linkify match filter that rejects any match whose text contains the owner's current keyword;
 * with no keyword, every match is linked. For example, the keyword "tv" rejects "mytvshow" but
 * accepts "news".
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

final class LinkMatchFilter implements Linkify.MatchFilter {
	final TopicAdapter3 owner;
	LinkMatchFilter(
			TopicAdapter3 topicadapter2) {
		super();
		this.owner = topicadapter2;
	}

	@Override
	public boolean acceptMatch(CharSequence s, int start, int end) {
		return owner.keyword == null
				|| (s.subSequence(start, end).toString().indexOf(
						owner.keyword) == -1);
	}
}
