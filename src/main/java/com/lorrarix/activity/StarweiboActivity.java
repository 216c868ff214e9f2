/*
 * Shows a paged list of celebrity items for the program id given in the "programid" extra, or -1
 * if it is missing. Pages are loaded by CelebrityListLoadTask, which is given this activity. The
 * items, adapter, page and pendingItems fields are package-visible, so the task and
 * StarweiboHandler built with this activity can reach them. Pull-to-refresh is turned off in the
 * list, and load-more moves page forward while onRefresh sets it back to 1. A user who is not
 * logged in is sent to the login screen, but the first load still starts.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.ui.CelebrityAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StarweiboActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	/**
	 * The adapter is built over this same list object.
	 */
	List items = new ArrayList();
	
	CelebrityAdapter adapter;
	XListView listView;
	
	/**
	 * Page numbers start at 1.
	 */
	int page = 1;
	private final int pageSize = 20;
	int programId = -1;
	
	List pendingItems;
	private ImageLoader imageLoader;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starweibo);
		MobclickAgent.onEvent(this, "StarweiboActivity");
		imageLoader = getServices();
		Intent i = getIntent();
		programId = i.getIntExtra("programid", -1);
		
		handler = new StarweiboHandler(this);

		Button closeButton = (Button) findViewById(R.id.topicListClose);
		closeButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listViewX);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullRefreshEnable(false);
		listView.setDivider(null);
		listView.setDividerHeight(20);
		listView.setOnItemClickListener(new StarweiboItemClickListener(this));
		adapter = new CelebrityAdapter(this, items);
		listView.setAdapter(adapter);
		
		TokenStore ts = TokenStore.getInstance(this);
		if(!ts.isLoggedIn()) {
			// This activity is not finished, so it stays underneath the login screen.
			Intent intent = new Intent(this, LogonActivity.class);
			startActivity(intent);
		}
		// Runs whether or not the user is logged in.
		new CelebrityListLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topicListClose:
			StarweiboActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onRefresh() {
		// Goes back to the first page before reloading.
		page = 1;
		CelebrityListLoadTask loadTask = new CelebrityListLoadTask(this);
		loadTask.execute();
	}

	@Override
	public final void onLoadMore() {
		// Advances the page before the task starts.
		page++;
		CelebrityListLoadTask loadTask = new CelebrityListLoadTask(this);
		loadTask.execute();
	}
}
