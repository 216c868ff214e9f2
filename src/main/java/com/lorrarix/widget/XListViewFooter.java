package com.lorrarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarix.R;

/**
 * Footer for XListView; state, visibility and bottom margin act on the inflated content view.
 */
public final class XListViewFooter extends LinearLayout {
	
	//构造函数
	public XListViewFooter(Context context) {
		
		super(context);
		this.context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer,null);
		addView(layout);
		// Params are set after addView because inflating with a null parent drops the root's XML
		// params; this gives full width and wrapped height.
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView = layout.findViewById(R.id.xlistview_footer_content);
		progressView = layout.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	//获取底部外边距
	public final int getBottomMargin() {
		
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	//listView部分显示状态
	public final void setState(int state) {
		
		// All views are hidden first so only one shows: state 1 the ready hint, 2 the progress bar
		// alone, any other value the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			
			//显示文字
			hintView.setText(R.string.xlistview_footer_hint_ready);
			hintView.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			
			//显示progressbar
			progressView.setVisibility(View.VISIBLE);
		} else {
			
			//显示文字
			hintView.setText(R.string.xlistview_footer_hint_normal);
			hintView.setVisibility(View.VISIBLE);
		}
	}

	//listView部分隐藏状态
	public final void hide() {
		
		// Collapses to zero height rather than GONE, so show restores it with WRAP_CONTENT.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	//listView部分bottom空出
	public final void setBottomMargin(int height) {
		
		// Negative heights are ignored, leaving the last non-negative margin in place.
		if (height >= 0) {
			
			LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	//listView部分正常大小
	public final void show() {
		
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	private Context context;
	private View contentView;	//footer中有文字bar
	private View progressView; //footer中有ProgressBar
	private TextView hintView; //footer中后拉文字时显示
}
