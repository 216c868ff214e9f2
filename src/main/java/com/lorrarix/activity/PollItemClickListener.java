/*
 * Opens the detail view for one poll from ActivityEventRealTimeFragment's list. A click reads the
 * row index from the view tag and takes that poll from the fragment's displayed list. It writes
 * the selection, poll id, participant count and status tip into the fragment. It then inflates a
 * fresh dialog layout and chooses a list with PollOptionAdapter for text options or a grid with
 * ActivityOptionAdapter for image options. Last it starts PollActivityLoader with the poll id.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollActivityRTInfo;

import java.util.ArrayList;

final class PollItemClickListener implements View.OnClickListener {
	final PollListAdapter holder;

	PollItemClickListener(PollListAdapter adapter) {
		this.holder = adapter;
	}

	public final void onClick(View v) {
		ActivityEventRealTimeFragment fragment = this.holder.fragment;
		// The tag must be an Integer index into fragment.displayedPolls. Any other tag fails the cast.
		int id = ((Integer)v.getTag()).intValue();
		fragment.selectedIndex = id;
		PollActivityRTInfo poll = (PollActivityRTInfo)this.holder.fragment.displayedPolls.get(id);
		// The poll id must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		this.holder.fragment.currentPollId = Integer.parseInt(poll.getId());
		// the vote shares are worked out of this poll's own participant count
		this.holder.fragment.participantCount = "" + poll.getParticipantCount();
		// A status tip is set only for closed, wrong and right answers. For any other status,
		// notJoinedText keeps whatever value it had before.
		switch(poll.getStatus()) {
		case kActivityStatusClosed: {
			this.holder.fragment.notJoinedText = "\u672c\u9898\u5df2\u7ed3\u675f";
			break;
		}
		case kActivityStatusAnwserWrong: {
			this.holder.fragment.notJoinedText = "\u62b1\u6b49\uff0c\u60a8\u56de\u7b54\u9519\u8bef";
			break;
		}
		case kActivityStatusAnwserRight: {
			this.holder.fragment.notJoinedText = "\u606d\u559c\u60a8\u56de\u7b54\u6b63\u786e";
			break;
		}
		}

		// A new view is inflated on every click and replaces the fragment's earlier pollView and
		// option views.
		this.holder.fragment.pollView = this.holder.fragment.getActivity().getLayoutInflater().inflate(R.layout.listdialogtitle, null);
		this.holder.fragment.pollView.findViewById(R.id.bodytag);
		this.holder.fragment.optionListView = ((ListView)this.holder.fragment.pollView.findViewById(R.id.dialoglistview));
		TextView titleView = (TextView)this.holder.fragment.pollView.findViewById(R.id.dialogtitle);
		TextView tipView = (TextView)this.holder.fragment.pollView.findViewById(R.id.activitystatus);
		// The tip is shown for the same three statuses that set notJoinedText above; for other
		// statuses it keeps the layout's own visibility.
		if(poll.getStatus() == ActivityStatus.kActivityStatusClosed || poll.getStatus() == ActivityStatus.kActivityStatusAnwserRight || poll.getStatus() == ActivityStatus.kActivityStatusAnwserWrong) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(this.holder.fragment.notJoinedText);
			tipView.setBackgroundResource(R.drawable.actionbar_btn_pressed);
		}

		titleView.setGravity(17);
		this.holder.fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DismissDialogListener2(this));
		// A style other than text, text_image or image leaves the title unset and starts no
		// loader.
		if("text".equals(poll.getOptionStyle())) {
			// The adapter gets a new empty list, so options from an earlier poll are not carried
			// over.
			this.holder.fragment.optionList = new ArrayList();
			this.holder.fragment.optionAdapter = new PollOptionAdapter(this.holder.fragment, this.holder.fragment.optionList, poll.getStatus());
			this.holder.fragment.optionListView.setAdapter(this.holder.fragment.optionAdapter);
			titleView.setText(poll.getTitle());
			this.holder.fragment.currentPollId = Integer.parseInt(poll.getId());
			new PollActivityLoader(this.holder.fragment, ((byte)0)).execute(new Integer[]{Integer.valueOf(Integer.parseInt(poll.getId()))});
		}
		else if("text_image".equals(poll.getOptionStyle()) || "image".equals(poll.getOptionStyle())) {
			// For image styles, both views are looked up inside the bodytag container: the list is
			// hidden and the grid is shown in its place.
			this.holder.fragment.optionListView = ((ListView)this.holder.fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.dialoglistview));
			this.holder.fragment.optionListView.setVisibility(View.GONE);
			this.holder.fragment.optionGridView = ((GridView)this.holder.fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.pollimagegridview));
			this.holder.fragment.optionGridView.setVisibility(View.VISIBLE);
			this.holder.fragment.optionList = new ArrayList();
			// The flag passed is true for text_image and false for image.
			this.holder.fragment.textImageAdapter = new ActivityOptionAdapter(this.holder.fragment, this.holder.fragment.optionList, "text_image".equals(poll.getOptionStyle()), poll.getStatus());
			this.holder.fragment.optionGridView.setAdapter(this.holder.fragment.textImageAdapter);
			titleView.setText(poll.getTitle());
			this.holder.fragment.currentPollId = Integer.parseInt(poll.getId());
			new PollActivityLoader(this.holder.fragment, ((byte)0)).execute(new Integer[]{Integer.valueOf(Integer.parseInt(poll.getId()))});
		}
	}
}
