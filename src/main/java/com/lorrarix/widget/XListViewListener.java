package com.lorrarix.widget;

public interface XListViewListener{
	public void loadMore();
	public void hasTitleBar();
}
