/*
 * Carries one page of items together with a hasMore flag, a message and a score string, all set by
 * callers. getList and hasMore return the same values as getItems and isHasMore, and getScore
 * returns the same value as getMyScore.
 */
package com.lorrarix.bean;

import java.util.List;

public final class PagedResult {
	private List items;
	private boolean hasMore;
	private String message;

	public final List getItems() {
		return items;
	}

	public final void setItems(List list) {
		items = list;
	}

	public final void setMessage(String s) {
		message = s;
	}

	public final String getMessage() {
		return message;
	}

	public final void setHasMore(boolean flag) {
		hasMore = flag;
	}

	public final boolean isHasMore() {
		return hasMore;
	}

	private String myScore;

	public final void setMyScore(String s) {
		myScore = s;
	}

	public final String getMyScore() {
		return myScore;
	}

	public final String getScore() {
		return myScore;
	}

	public final List getList() {
		return items;
	}

	public final boolean hasMore() {
		return hasMore;
	}
}
