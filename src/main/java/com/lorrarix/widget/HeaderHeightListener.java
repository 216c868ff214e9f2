package com.lorrarix.widget;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	//构造函数
	HeaderHeightListener(
	 
	final XListView listView) {
		
		this.listView = listView;
	}

	final XListView listView;
	
	//OnGlobalLayoutListener布局时遍历布局
	@Override
	public final void onGlobalLayout() {
		
		// Read after the first layout pass, once the header is measured; removing the listener
		// keeps later layouts from overwriting this height.
		listView.headerViewHeight = listView.headerViewContent.getHeight();//header隐藏前高度
		listView.getViewTreeObserver()
		.removeGlobalOnLayoutListener(this);//listener取消监听
	}
}
