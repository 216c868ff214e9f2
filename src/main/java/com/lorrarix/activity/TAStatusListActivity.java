/*
 * Lists the posts of one user, whose id comes from the "userid" extra (0 if missing), under the
 * title "TA发的帖子". Pages load through TopicStatusLoadTask, which is given this activity and works
 * with the items, adapter and page fields. onLoadMore moves page forward and onRefresh sets it
 * back to 1. On resume, a set global AppUtils.needRefresh flag causes a reload from page 1 and is
 * then cleared. Pull-to-refresh is off in the list, and item taps and the back button go to
 * separate listener classes built with this activity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.util.AppUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TAStatusListActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {

	List items = new ArrayList();
	TopicAdapter3 adapter;
	XListView listView;

	int page = 1;
	private final int pageSize = 20;
	boolean needRefresh = false;
	private ImageLoader imageLoader;
	private Handler handler;
	public String title;

	private RelativeLayout titleBar;
	private ImageView backButton;
	private Animation animation;
	private ArrayList pendingItems = new ArrayList();
	int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingdrawer_content_topic_status_list);
		MobclickAgent.onEvent(this, "MyStatusListActivity");
		imageLoader = getServices();
		handler = new TAStatusListHandler(this);
		animation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);

		Intent intent = getIntent();
		// An absent extra gives user id 0.
		userId = intent.getIntExtra("userid", 0);

        bindBackButton();
        
        setTitleText("TA发的帖子");
        
        titleBar = (RelativeLayout) findViewById(R.id.homeTitleBar);
		backButton = (ImageView) findViewById(R.id.backButton);
		// The back button is handled by TAStatusBannerClickListener, not by this activity's
		// onClick.
		backButton.setOnClickListener(new TAStatusBannerClickListener(this));

		listView = (XListView) findViewById(R.id.topicStatusListView);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullRefreshEnable(false);
		listView.setDivider(null);
		listView.setDividerHeight(20);
		// Item taps go to TopicItemClickListener2, which is given this activity.
		listView.setOnItemClickListener(new TopicItemClickListener2(this));
		adapter = new TopicAdapter3(this, items, null);
		listView.setAdapter(adapter);
		// The first page loads as soon as the list is set up.
		new TopicStatusLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topicListClose:
			TAStatusListActivity.this.finish();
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
		// onResume also runs right after onCreate, so if the flag is already set on first show, a
		// second load from page 1 starts after the one from onCreate.
		if (AppUtils.needRefresh) {
			onRefresh();
			// Clearing the flag here means it causes a single reload.
			AppUtils.needRefresh = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onRefresh() {
		// Goes back to the first page before reloading.
		page = 1;
		new TopicStatusLoadTask(this).execute();
	}

	@Override
	public final void onLoadMore() {
		// Advances the page before the task starts.
		page++;
		new TopicStatusLoadTask(this).execute();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}
}
