/*
 * Binds the user's won prizes to rows that show the prize name, image, win time and an action
 * button. Whether the button shows and responds depends on the prize status and type. Each row
 * gets a PrizeClickListener that opens the prize detail screen, and views are cached in a
 * PrizeViewHolder kept as the row's tag.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.ui.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Prize;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.AppUtils;
import com.lorrarix.widget.AlwaysMarqueeTextView;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PrizeListAdapter extends BaseAdapter {

	Activity activity;
	private List prizes;
	private ImageLoader imageLoader;

	public PrizeListAdapter(Activity activity, List prizes) {
		super();
		this.prizes = new ArrayList();
		this.activity = activity;
		this.prizes = prizes;
		imageLoader = ((YLYApplication) activity.getApplication())
				.getImageLoader();
	}

	public int getCount() {
		return prizes.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		PrizeViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new PrizeViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					R.layout.xunbao_myprize_row, null);
			holder.iconView=(ImageView)view.findViewById(R.id.iconView);
			holder.titleView=(AlwaysMarqueeTextView)view.findViewById(R.id.titleView);
			holder.timeView=(TextView)view.findViewById(R.id.timeView);
			holder.actionButton=(ImageButton)view.findViewById(R.id.actionButton);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PrizeViewHolder) convertView.getTag();

		}
		UserPrize prize=(UserPrize)prizes.get(position);
		if(prize!=null){			
			// The button starts hidden on each bind. A not_apply status shows it enabled;
			// otherwise a physical prize shows it disabled with another image, and any other prize
			// keeps it hidden.
			holder.actionButton.setVisibility(View.GONE);
			if("not_apply".equals(prize.getStatus())){
				holder.actionButton.setImageResource(R.drawable.pic0270);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setEnabled(true);
			}else{
				Prize prize2=prize.getPrize();
				if(prize2!=null && "physical".equals(prize2.getType())){					
					holder.actionButton.setImageResource(R.drawable.pic0064);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setEnabled(false);
				}else{
					holder.actionButton.setVisibility(View.GONE);
				}
			}			
			
			holder.timeView.setText("获奖时间:"+AppUtils.formatTime(prize.getCreated()));
			
			Prize prize2=prize.getPrize();
			if(prize2!=null){
				holder.titleView.setText(prize2.getName());
				// A non-null return from displayImage leaves the icon visible, while a null one
				// puts the placeholder image in its place.
				Object cachedFile = imageLoader.displayImage(prize2.getPictureUrl(),holder.iconView);
				if(cachedFile!=null){
					holder.iconView.setVisibility(View.VISIBLE);
				}else{
					holder.iconView.setImageResource(R.drawable.pic0221);
				}					
			}else{
				// Without a Prize record the icon is hidden.
				holder.iconView.setVisibility(View.GONE);
			}
		}		
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// position.
		view.setOnClickListener(new PrizeClickListener(this,position,prize));
		
		return view;
	}
}
