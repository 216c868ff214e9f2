package com.lorrarix.widget;

/**
 * Callbacks from XListView for loading more and for refreshing.
 */
public interface XListViewListener{
	public void onLoadMore();
	public void onRefresh();
}
