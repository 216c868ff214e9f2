/*
 * Activity listing the user's prizes, loaded by LoadMyBaoWuTask into a PrizeListAdapter over the
 * prizes list, with refresh and load-more changing page before rerunning the task. On resume it
 * clears AppUtils.hasNewPrize. If the static prizeChanged flag is set, it marks the prize at
 * selectedIndex as not_deliver and refreshes the list.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.ui.PrizeListAdapter;
import com.lorrarix.util.AppUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a_2;

import java.util.ArrayList;
import java.util.List;

public class XunBaoMyBaoWuActivity extends BaseActivity implements XListViewListener {

	/**
	 * Static fields shared by every instance in the process; selectedIndex must name the changed
	 * prize whenever prizeChanged is set before this activity resumes.
	 */
	public static boolean prizeChanged = false;
	public static int selectedIndex = 0;
	XListView listView;
	int page = 1;
	private final int pageSize = 20;
	List prizes = new ArrayList();
	PrizeListAdapter adapter;
	boolean hasMore = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"XunBaoMyBaoWuActivity");
		setContentView(R.layout.mybaowu);
		
		View titleBar = findViewById(R.id.xunbao_my_baowu_title_bar);

		titleBar.setBackgroundDrawable(new BitmapDrawable(
				BitmapUtils.decodeResource(getResources(), R.drawable.adhudong_bg)));
		 listView = (XListView) findViewById(R.id.listView);
		 listView.setPullRefreshEnable(false);
		 listView.setPullLoadEnable(false);
		 listView.setXListViewListener(this);
		 listView.setDivider(null);
	     listView.setHeaderDividersEnabled(false);
		 listView.setFooterDividersEnabled(false);
	     adapter = new PrizeListAdapter(this, prizes);
	     listView.setAdapter(adapter);
	     findViewById(R.id.close_btn).setOnClickListener(new MyBaoWuFinishListener(this));
	     new LoadMyBaoWuTask(this).execute(new Void[0]);
	 
	}
	@Override
	public final void onRefresh() {
		page = 1;
		new LoadMyBaoWuTask(this).execute(new Void[0]);
	}
	@Override
	public final void onLoadMore() {
		page++;
		new LoadMyBaoWuTask(this).execute(new Void[0]);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		AppUtils.hasNewPrize = false;
		a_2.a(this,"XunBaoMyBaoWuActivity");
		
		// The flag is cleared first, so each change is applied only once.
		if (prizeChanged) {
		prizeChanged = false;
						
		// The loop only matches an index below prizes.size(), so an out-of-range selectedIndex
		// changes nothing instead of throwing.
		for(int i = 0; i < prizes.size(); i++){
			if(i == selectedIndex){
				((UserPrize)prizes.get(i)).setStatus("not_deliver");
				break;
			}
		}

		// The list redraws even when no index matched.
		adapter.notifyDataSetChanged();
		}
	}	
	

}
