package com.lorrarix.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollActivityRTInfo;

import java.util.ArrayList;

/**
 * Opens the detail dialog for the poll whose list position is stored in the clicked view's tag.
 */
final class PollItemClickListener implements View.OnClickListener {
	final PollActivityAdapter holder;

	PollItemClickListener(PollActivityAdapter adapter) {
		this.holder = adapter;
	}

	public final void onClick(View v) {
		ActivityEventRealTimeFragment fragment = this.holder.fragment;
		// The tag must be an Integer index into fragment.polls. Any other tag fails the cast.
		int id = ((Integer)v.getTag()).intValue();
		fragment.selectedPosition = id;
		PollActivityRTInfo poll = (PollActivityRTInfo)this.holder.fragment.polls.get(id);
		this.holder.fragment.selectedPollId = "" + poll.getPollId();
		// A status tip is set only for closed, wrong and right answers. For any other status,
		// statusTip keeps whatever value it had before.
		switch(poll.getStatus()) {
		case kActivityStatusClosed: {
			this.holder.fragment.statusTip = "\u672c\u9898\u5df2\u7ed3\u675f";
			break;
		}
		case kActivityStatusAnwserWrong: {
			this.holder.fragment.statusTip = "\u62b1\u6b49\uff0c\u60a8\u56de\u7b54\u9519\u8bef";
			break;
		}
		case kActivityStatusAnwserRight: {
			this.holder.fragment.statusTip = "\u606d\u559c\u60a8\u56de\u7b54\u6b63\u786e";
			break;
		}
		}

		this.holder.fragment.dialogView = this.holder.fragment.getActivity().getLayoutInflater().inflate(2130903103, null);
		this.holder.fragment.dialogView.findViewById(2131100087);
		this.holder.fragment.optionList = ((ListView)this.holder.fragment.dialogView.findViewById(2131100089));
		TextView titleView = (TextView)this.holder.fragment.dialogView.findViewById(2131099758);
		TextView tipView = (TextView)this.holder.fragment.dialogView.findViewById(2131100088);
		if(poll.getStatus() == ActivityStatus.kActivityStatusClosed || poll.getStatus() == ActivityStatus.kActivityStatusAnwserRight || poll.getStatus() == ActivityStatus.kActivityStatusAnwserWrong) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(this.holder.fragment.statusTip);
			tipView.setBackgroundResource(2130837516);
		}

		titleView.setGravity(17);
		this.holder.fragment.dialogView.findViewById(2131100086).setOnClickListener(new DismissDialogListener2(this));
		// "text" polls use a list of options. "text_image" and "image" polls use a grid instead.
		// Any other type opens no dialog content and starts no load.
		if("text".equals(poll.getType())) {
			this.holder.fragment.options = new ArrayList();
			this.holder.fragment.textOptionAdapter = new PollOptionAdapter(this.holder.fragment, this.holder.fragment.options, poll.getStatus());
			this.holder.fragment.optionList.setAdapter(this.holder.fragment.textOptionAdapter);
			titleView.setText(poll.getTitle());
			// poll.getId() must parse as an int, or this throws NumberFormatException before the
			// loader starts.
			this.holder.fragment.activityId = Integer.parseInt(poll.getId());
			new PollActivityLoader(this.holder.fragment, ((byte)0)).execute(new Integer[]{Integer.valueOf(Integer.parseInt(poll.getId()))});
		}
		else if("text_image".equals(poll.getType()) || "image".equals(poll.getType())) {
			this.holder.fragment.optionList = ((ListView)this.holder.fragment.dialogView.findViewById(2131100087).findViewById(2131100089));
			this.holder.fragment.optionList.setVisibility(View.GONE);
			this.holder.fragment.optionGrid = ((GridView)this.holder.fragment.dialogView.findViewById(2131100087).findViewById(2131100090));
			this.holder.fragment.optionGrid.setVisibility(View.VISIBLE);
			// A fresh, empty options list is handed to the adapter. The loader fills it once the
			// poll data arrives.
			this.holder.fragment.options = new ArrayList();
			this.holder.fragment.imageOptionAdapter = new ActivityOptionAdapter(this.holder.fragment, this.holder.fragment.options, "text_image".equals(poll.getType()), poll.getStatus());
			this.holder.fragment.optionGrid.setAdapter(this.holder.fragment.imageOptionAdapter);
			titleView.setText(poll.getTitle());
			this.holder.fragment.activityId = Integer.parseInt(poll.getId());
			new PollActivityLoader(this.holder.fragment, ((byte)0)).execute(new Integer[]{Integer.valueOf(Integer.parseInt(poll.getId()))});
		}
	}
}
