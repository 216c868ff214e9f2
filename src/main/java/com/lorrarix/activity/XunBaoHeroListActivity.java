/*
 * Activity listing prize winners for one lottery, whose id comes from the lottery_id intent extra.
 * onCreate sets up an XListView with pull refresh and load-more both off, binds a
 * PrizeRecordAdapter over the heroes list and starts LoadHeroListTask. onRefresh and onLoadMore
 * change page and start the same task again. Item taps go to XunBaoHeroItemClickListener and the
 * close button to HeroListFinishListener.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.ui.PrizeRecordAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class XunBaoHeroListActivity extends BaseActivity implements XListViewListener {

	private TextView emptyView;
	XListView listView;
	/**
	 * A 1-based page number; onRefresh resets it to 1 and onLoadMore advances it before each load.
	 */
	int page = 1;
	private final int pageSize = 20;
	List heroes = new ArrayList();
	PrizeRecordAdapter adapter;
	String lotteryId;
	boolean hasMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"XunBaoHeroListActivity");
		setContentView(R.layout.herolist);
		lotteryId = getIntent().getStringExtra("lottery_id");

		RelativeLayout r = (RelativeLayout) findViewById(R.id.herolist_titlebar);
		r.setBackgroundDrawable(new BitmapDrawable(
		BitmapUtils.decodeResource(getResources(), R.drawable.adhudong_bg)));	
		 listView = (XListView) findViewById(R.id.listView);
		 listView.setPullRefreshEnable(false);
		 listView.setPullLoadEnable(false);
		 listView.setXListViewListener(this);
		 listView.setDivider(null);
	     listView.setHeaderDividersEnabled(false);
		 listView.setFooterDividersEnabled(false);
		 listView.setOnItemClickListener(new XunBaoHeroItemClickListener(this));
		 adapter = new PrizeRecordAdapter(this, heroes);
		 listView.setAdapter(adapter);		 
		findViewById(R.id.close_btn).setOnClickListener(new HeroListFinishListener(this));
		new LoadHeroListTask(this).execute(new Void[0]);
		
		// A text view is added to the title bar at its bottom left and kept gone, taking no space
		// until something makes it visible.
		emptyView = new TextView(this);		
		RelativeLayout.LayoutParams emptyViewLp = new RelativeLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		emptyViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		emptyViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		r.addView(emptyView, emptyViewLp);
		emptyView.setVisibility(View.GONE);		
	}
	@Override
	public final void onRefresh() {
		page = 1;
		new LoadHeroListTask(this).execute(new Void[0]);
	}
	@Override
	public final void onLoadMore() {
		// Advances page before starting the load, so page 1 becomes 2.
		page++;
		new LoadHeroListTask(this).execute(new Void[0]);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}    
}
