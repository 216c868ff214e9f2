/*
 * Turns a list of poll options into rows for ActivityEventRealTimeFragment, reading the fragment's
 * userAnswer, participantCount and optionListView. The status sets the mode. While voting is open,
 * rows take clicks. Once the poll is closed or answered right or wrong, the correct option gets a
 * badge and each row shows its share of votes. After the user answers, rows are disabled and the
 * chosen option is marked with a cover image.
 */
package com.lorrarix.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

final class PollOptionAdapter extends BaseAdapter {
	final ActivityEventRealTimeFragment fragment;

	public PollOptionAdapter(ActivityEventRealTimeFragment fragmentValue,
			List datas, ActivityStatus statusValue) {
		this.fragment = fragmentValue;
		this.options = datas;
		this.status = statusValue;
	}

	/**
	 * Field initialisers run before the constructor body, so the list passed in replaces this one;
	 * a null list makes getCount throw.
	 */
	List options = new ArrayList();
	/**
	 * Public and read on every getView call, so changing it changes how rows render on the next
	 * refresh.
	 */
	public ActivityStatus status;

	@Override
	public final boolean isEnabled(int position) {
		// Any non-empty answer disables every row, whatever the status.
		return (!TextUtils.isEmpty(fragment.userAnswer)) ? false
				: super.isEnabled(position);
	}

	@Override
	public final int getCount() {
		return this.options.size();
	}

	@Override
	public final Object getItem(int arg0) {
		// Rows are identified only by position; getItem and getItemId carry no data.
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EventRealTimeViewHolder viewHolder;
		// A recycled view without a holder tag is discarded and a new row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new EventRealTimeViewHolder(fragment, (byte) 0);
			convertView = this.fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.group_activity_poll_item, (ViewGroup) null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.poll_title);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.poll_cover);
			viewHolder.badgeView = (ImageView) convertView
					.findViewById(R.id.badge);
			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EventRealTimeViewHolder) convertView.getTag();
		}
		viewHolder.titleView
				.setText(((PollOptions) this.options.get(position)).getText());
		// Stores the row position as the layout's id, replacing R.id.item, so the position can be
		// read back from the clicked view.
		viewHolder.itemLayout.setId(position);
		if (status != ActivityStatus.kActivityStatusClosed
				&& status != ActivityStatus.kActivityStatusAnwserRight
				&& status != ActivityStatus.kActivityStatusAnwserWrong) {
			viewHolder.itemLayout.setOnClickListener(new PollClickListener(this));
		}
		// The badge appears only on the correct option, and only in the three result statuses.
		if (((PollOptions) this.options.get(position)).isCorrect() && (status == ActivityStatus.kActivityStatusClosed
						|| status ==ActivityStatus.kActivityStatusAnwserRight
						|| status == ActivityStatus.kActivityStatusAnwserWrong)) {
			viewHolder.badgeView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.badgeView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(fragment.userAnswer)) {
			convertView.setClickable(false);
			viewHolder.itemLayout.setClickable(false);
			// Matches by option id: the chosen row shows the cover and the others hide it. In
			// every branch, -1 is opaque white as an ARGB int.
			if (fragment.userAnswer
					.equals(((PollOptions) this.options.get(position)).getId())) {
				viewHolder.coverView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setTextColor(-1);
			} else {
				viewHolder.coverView.setVisibility(View.INVISIBLE);
				viewHolder.titleView.setTextColor(-1);
			}
		} else {
			viewHolder.coverView.setVisibility(View.INVISIBLE);
			viewHolder.titleView.setTextColor(-1);
		}
		if (status == ActivityStatus.kActivityStatusClosed
				|| status == ActivityStatus.kActivityStatusAnwserRight
				|| status ==  ActivityStatus.kActivityStatusAnwserWrong) {
			viewHolder.timeView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(fragment.participantCount)
					&& !fragment.participantCount.equals("0")) {
				DecimalFormat df = new DecimalFormat("##0.0");
				// Computes the share of participants as a percentage with one decimal. For
				// example, 37 votes of 120 gives 30.8333, formatted as 30.8%, and then the ticket
				// label is appended. Empty or "0" counts are skipped to avoid dividing by zero,
				// and a non-numeric count makes parseInt throw.
				String pollPersent = df.format(100.0
						* ((PollOptions) this.options.get(position))
								.getPollCount()
						/ Integer.parseInt(fragment.participantCount))
						+ "%";
				viewHolder.timeView.setText(pollPersent
						+ fragment.getResources().getString(R.string.ylytv_btn_vote_ticket));
				viewHolder.timeView.setBackgroundResource(R.drawable.group_box_poll_time);
			}
		} else {
			viewHolder.timeView.setVisibility(View.GONE);
		}
		// After an answer, or in any status other than ongoing, the list selector becomes
		// transparent and the row gets an animation that holds alpha at 1.0. As a result no press
		// highlight shows and the row is not dimmed.
		if (!TextUtils.isEmpty(fragment.userAnswer) || status !=  ActivityStatus.kActivityStatusOngoing) {
			fragment.optionListView.setSelector(new ColorDrawable(0));
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
			alpha.setDuration(100);
			alpha.setFillAfter(true);
			convertView.startAnimation(alpha);
		}
		return convertView;
	}
}
