package com.lorrarix.widget;

import android.view.View;

/**
 * A click on the footer starts loading more on the owning list.
 */
final class FooterClickListener implements View.OnClickListener {
	
	//构造函数
	FooterClickListener(XListView listview) {
		
		this.listView = listview;
	}

	final XListView listView;

	//点击时触发List加载更多
	@Override
	public final void onClick(View view) {
		
		listView.startLoadMore();
	}
}
