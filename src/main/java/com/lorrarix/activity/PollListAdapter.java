/*
 * Lists a fragment's poll activities. Each row shows the item's title and an icon chosen from its
 * status, and rows for polls that have not started get no click listener. The row position is
 * stored as the view tag for PollItemClickListener, which holds this adapter.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollActivityRTInfo;
import com.welrozo.widget.AlwaysMarqueeTextView;

import java.util.List;

final class PollListAdapter extends BaseAdapter {
	final ActivityEventRealTimeFragment fragment;
	List items;

	/**
	 * items is stored by reference, so the count and the rows follow the list the fragment passed
	 * in.
	 */
	public PollListAdapter(final ActivityEventRealTimeFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int position, View reuseView, ViewGroup parent) {
		// A new row is inflated on every call; reuseView is not used.
		View view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.event_rt_poll_item, null);
		PollActivityRTInfo info = (PollActivityRTInfo) items.get(position);
		// A null entry yields a blank row with no tag and no listener.
		if (info != null) {
			AlwaysMarqueeTextView titleText = (AlwaysMarqueeTextView) view.findViewById(R.id.txt_activity_title);
			ImageView image = (ImageView) view.findViewById(R.id.img_activity_status);

			titleText.setText(info.getTitle());
			// Statuses outside the five cases leave the icon as the layout defines it.
			switch(info.getStatus()) {
			// 进行中
			case kActivityStatusOngoing:
				image.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.activity_ing));
				break;
			// 回答正确
			case kActivityStatusAnwserRight:
				image.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_right));
				break;
			// 回答错误
	        case kActivityStatusAnwserWrong:
			    image.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_wrong));
			    break;
			// 已结束
	        case kActivityStatusClosed:
			    image.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_end));
				break;
			// 未开始
	        case kActivityStatusNotStart:
			    image.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_notstart));
			    break;
			default:
				break;
			}

			// The position as tag, for example 3 for the fourth row, identifies the item when the
			// row is clicked.
			view.setTag(position);
			
			if(info.getStatus() != ActivityStatus.kActivityStatusNotStart) {//未开始不能点击
				view.setOnClickListener(new PollItemClickListener(this));
			}
		}
		
		return view;
	}

}
