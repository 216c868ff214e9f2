/*
 * List adapter for a week of EPG entries, bound through cached EpgHolder views.
 * AppUtils.isNowBetween decides, from the start and end times, which entry is airing now. That row
 * gets a highlighted style and an EpgClickListener that opens its topic timeline. Every other
 * entry shows its start time reformatted as HH:mm and gets no click handler.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.bean.EPG;
import com.lorrarix.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class EpgAdapter extends BaseAdapter {
	Activity activity;
	List<EPG> items = new ArrayList<EPG>();

	public EpgAdapter(Activity activity, List<EPG> items) {
		this.items = items;
		this.activity = activity;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		EpgHolder holder;
		// Rows are recycled. A null convert view, or one with no tag, causes a fresh inflate of
		// tvweekshowitem, and the new holder becomes its tag.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (EpgHolder) convertView.getTag();
		} else {
			holder = new EpgHolder(this);
			convertView = this.activity.getLayoutInflater().inflate(R.layout.tvweekshowitem,
					null);
			holder.logoView = ((ImageView) convertView
					.findViewById(R.id.clock));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.clocktime));
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.rightarrow));
			holder.startView = ((TextView) convertView
					.findViewById(R.id.isplaying));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.programname));
			// -1 is opaque white as an ARGB int. Each bind below sets the title color again, so
			// this value only lasts until the first bind.
			holder.titleView.setTextColor(-1);
			convertView.setTag(holder);
		}
		EPG epg = (EPG) this.items.get(position);
		if (AppUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
			holder.startView.setVisibility(View.VISIBLE);
			// -16777216 is opaque black as an ARGB int.
			holder.startView.setTextColor(-16777216);
			holder.imageView.setVisibility(View.GONE);
			holder.logoView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.titleView.setTextColor(-16777216);
			holder.titleView.setTextSize(16.0F);
			convertView.setBackgroundResource(R.drawable.new_epg_bg);
			convertView.setOnClickListener(new EpgClickListener(this, epg));
		} else {
			holder.startView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.logoView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.VISIBLE);
			String startTime = AppUtils.formatTime(AppUtils.parseTime(epg.getStartTime()),
					"HH:mm");
			holder.timeView.setText(startTime);
			holder.titleView.setTextColor(-1);
			holder.titleView.setTextSize(12.0F);
			convertView.setBackgroundResource(R.drawable.weektvnormal);
			// This removes any listener left over from when this recycled row showed the entry
			// that is airing now.
			convertView.setOnClickListener(null);
		}
		holder.titleView.setText(epg.getProgram().getName());
		return convertView;
	}
}
