/*
 * Holds an ActivityBean and a raw List, both set by callers. getActivityBean and getStates return
 * the same references as getActivity and getItems.
 */
package com.lorrarix.bean;

import java.util.List;

public final class ActivityDetail {
	private ActivityBean activity;
	private List items;

	public final ActivityBean getActivity() {
		return activity;
	}

	public final void setActivity(ActivityBean activity) {
		this.activity = activity;
	}

	public final void setItems(List list) {
		items = list;
	}

	public final List getItems() {
		return items;
	}

	public final ActivityBean getActivityBean() {
		return activity;
	}

	public final List getStates() {
		return items;
	}
}
