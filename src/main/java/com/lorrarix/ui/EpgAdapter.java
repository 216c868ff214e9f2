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

/**
 * Lists EPG entries for one screen; the entry airing now gets a highlighted, clickable row and
 * others show their start time.
 */
public final class EpgAdapter extends BaseAdapter {
	Activity activity;
	List<EPG> items = new ArrayList<EPG>();

	public EpgAdapter(Activity paramActivity, List<EPG> paramList) {
		this.items = paramList;
		this.activity = paramActivity;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return null;
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		EpgHolder localEpgHolder;
		// Only tagged views are reused, because the tag carries the looked-up child views.
		if ((paramView != null) && (paramView.getTag() != null)) {
			localEpgHolder = (EpgHolder) paramView.getTag();
		} else {
			localEpgHolder = new EpgHolder(this);
			paramView = this.activity.getLayoutInflater().inflate(R.layout.tvweekshowitem,
					null);
			localEpgHolder.logoView = ((ImageView) paramView
					.findViewById(R.id.clock));
			localEpgHolder.timeView = ((TextView) paramView
					.findViewById(R.id.clocktime));
			localEpgHolder.imageView = ((ImageView) paramView
					.findViewById(R.id.rightarrow));
			localEpgHolder.startView = ((TextView) paramView
					.findViewById(R.id.isplaying));
			localEpgHolder.titleView = ((TextView) paramView
					.findViewById(R.id.programname));
			// -1 is opaque white as an ARGB int; rows that are not airing keep this color.
			localEpgHolder.titleView.setTextColor(-1);
			paramView.setTag(localEpgHolder);
		}
		EPG localEPG = (EPG) this.items.get(paramInt);
		// Every branch sets all views, so a recycled row never keeps the other state's look.
		if (AppUtils.isNowBetween(localEPG.getStartTime(), localEPG.getEndTime())) {
			localEpgHolder.startView.setVisibility(View.VISIBLE);
			// -16777216 is opaque black as an ARGB int.
			localEpgHolder.startView.setTextColor(-16777216);
			localEpgHolder.imageView.setVisibility(View.GONE);
			localEpgHolder.logoView.setVisibility(View.GONE);
			localEpgHolder.timeView.setVisibility(View.GONE);
			localEpgHolder.titleView.setTextColor(-16777216);
			localEpgHolder.titleView.setTextSize(16.0F);
			paramView.setBackgroundResource(R.drawable.new_epg_bg);
			paramView.setOnClickListener(new EpgClickListener(this, localEPG));
		} else {
			localEpgHolder.startView.setVisibility(View.GONE);
			localEpgHolder.imageView.setVisibility(View.GONE);
			localEpgHolder.logoView.setVisibility(View.VISIBLE);
			localEpgHolder.timeView.setVisibility(View.VISIBLE);
			String str = AppUtils.formatTime(AppUtils.parseTime(localEPG.getStartTime()),
					"HH:mm");
			localEpgHolder.timeView.setText(str);
			localEpgHolder.titleView.setTextColor(-1);
			localEpgHolder.titleView.setTextSize(12.0F);
			paramView.setBackgroundResource(R.drawable.weektvnormal);
			// Past and upcoming rows get no listener; clearing it stops a recycled row from
			// keeping the one set for the current entry.
			paramView.setOnClickListener(null);
		}
		// Assumes every EPG entry has a program; a null program throws here.
		localEpgHolder.titleView.setText(localEPG.getProgram().getName());
		return paramView;
	}
}
