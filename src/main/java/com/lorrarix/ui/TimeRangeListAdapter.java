/*
 * Shows special time ranges as rows, each with a time span and a channel name. When a range starts
 * on the current date, measured by RestRequest's adjusted time, the span gets a same-day prefix
 * and clock times. Otherwise it shows the full start day and time. Views are cached in a
 * TimeRangeViewHolder kept as the row's tag.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrarix.ui.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.SpecialTimeRanges;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RestRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TimeRangeListAdapter extends BaseAdapter {

	private Activity activity;
	private List ranges;
	
	public TimeRangeListAdapter(Activity activity, List ranges) {
		super();
		this.ranges=new ArrayList();
		this.activity = activity;
		this.ranges = ranges;		
	}

	@Override
	public int getCount() {
		return ranges.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		TimeRangeViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.choujiang_timerange_row, null);
			holder = new TimeRangeViewHolder(this);
			holder.rangeView = (TextView)view.findViewById(R.id.timeView);
			holder.dateView = (TextView)view.findViewById(R.id.dateView);			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TimeRangeViewHolder) convertView.getTag();
		}
					
		
		SpecialTimeRanges range=(SpecialTimeRanges)ranges.get(position);
		if(range!=null){
			// Today comes from the adjusted time formatted as yyyy-MM-dd; both sides are cut to
			// their date part and compared ignoring case.
			long now = RestRequest.adjustedTime(ApiClient.class);			
			if (AppUtils.getDatePart(range.getStartTime()).equalsIgnoreCase(
					AppUtils.getDatePart(AppUtils.formatDate(new Date(now),"yyyy-MM-dd")))) {				
				holder.rangeView.setText("就在今天"+AppUtils.getTimePart(range.getStartTime()) +" - " + AppUtils.getTimePart(range.getEndTime()));			 
			} else {
				// Only the start shows its day, and the end shows just its time part.
				holder.rangeView.setText(AppUtils.formatDayTime(range.getStartTime())
						+ " - "
						+ AppUtils.getTimePart(range.getEndTime()));
			}
			
			// The channel name is written only when a channel is present.
			if(range.getChannel()!=null){
				holder.dateView.setText(range.getChannel().getName());
			}
		}
		
		return view;
	}


}
