/*
 * Binds a list of ProgramCelebrity entries to rows of the celebrity_item_2 layout, showing each
 * celebrity's name and the entry's comment. Row views are reused through a CelebrityHolder2 kept
 * as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ProgramCelebrity;

import java.util.List;

public final class CelebrityAdapter2 extends BaseAdapter{

	public CelebrityAdapter2(Activity activity, List celebrities){
		this.activity  = activity;
		this.celebrities = celebrities;
	}
	@Override
	public final int getCount() {
		return celebrities.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null, and getItemId returns 0, for every position; callers must read items from
		// the list passed to the constructor.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final boolean isEnabled(int position) {
		return true;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CelebrityHolder2 holder = null;
		// A recycled view without a tag is treated as new, so a holder is always present before
		// binding.
		if(convertView == null || convertView.getTag() == null){
			holder = new CelebrityHolder2(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.celebrity_item_2, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.celebrity_name);
			holder.descView = (TextView)convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		}else{
			holder = (CelebrityHolder2)convertView.getTag();
		}
		ProgramCelebrity pc = (ProgramCelebrity)celebrities.get(position);
		holder.nameView.setText(pc.getCelebrity().getName());
		String desc = pc.getComment();
		// A null or empty comment falls back to a fixed label, so the description line is not left
		// blank.
		if(TextUtils.isEmpty(desc)){
			desc = "明星";
		}
		holder.descView.setText(desc);
		return convertView;
	}

	
	
	private List celebrities;
	private Activity activity;
	
}
