package com.lorrarix.bean;

import java.util.List;

/**
 * A plain holder; hasMore defaults to false and items to null until they are set.
 */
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

}
