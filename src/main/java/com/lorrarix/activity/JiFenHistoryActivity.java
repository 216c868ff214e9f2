/*
 * Shows the logged-in user's nickname, avatar and points, above a paged list of their points
 * history drawn by ScoreAdapter over historyItems. onCreate starts one history load and one points
 * load. Later history loads come from the list's refresh and load-more callbacks, which set
 * pageIndex before starting a new task.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.ScoreAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JiFenHistoryActivity extends BaseActivity implements
		XListViewListener {
	TextView pointsView;

	XListView historyList;
	ScoreAdapter historyAdapter;
	/**
	 * The adapter is given this very list object rather than a separate one.
	 */
	List historyItems = new ArrayList();

	final private int pageSize = 20;
	/**
	 * Pages count from 1. A refresh sets this back to 1, and each load-more adds one before the
	 * next history load.
	 */
	int pageIndex = 1;

	private ImageLoader imageLoader;

	private ImageView avatarView;
	private TextView nicknameView;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		setContentView(R.layout.activity_history);

		setTitleText("积分大史记");
		bindBackButton();

		imageLoader = getServices();

		nicknameView = (TextView) findViewById(R.id.nicknameView);
		// Requires YLYApplication.currentUser, and its avatar object, to be set before this
		// activity opens; otherwise this line or the avatar lookup below throws.
		nicknameView.setText(YLYApplication.currentUser.getNickname());

		pointsView = (TextView) findViewById(R.id.pointsView);

		avatarView = (ImageView) findViewById(R.id.button_qq);
		avatarView.setVisibility(View.VISIBLE);
		String avatarUrl = YLYApplication.currentUser.getAvatar().getUrl();
		// An empty avatar URL falls back to the bundled default image instead of a download.
		if (!TextUtils.isEmpty(avatarUrl)) {
			 imageLoader.displayImage(avatarUrl, avatarView);
		} else {
			avatarView.setImageDrawable(getResources().getDrawable(
					R.drawable.default_avator));
		}

		historyList = (XListView) findViewById(R.id.historyList);

		historyList.setXListViewListener(this);
		historyList.setHeaderDividersEnabled(false);
		historyList.setFooterDividersEnabled(false);
		// Load-more starts disabled, so onLoadMore runs only after other code enables it.
		historyList.setPullLoadEnable(false);

		historyList.setDividerHeight(30);
		historyList.setDivider(null);

		historyAdapter = new ScoreAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);

		new HistoryLoadTask(this, (byte) 0).execute();
		new PointsLoadTask(this, (byte) 0).execute(new String[] { "0" });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onLoadMore() {
		pageIndex++;
		new HistoryLoadTask(this, (byte) 0).execute();
	}

	@Override
	public final void onRefresh() {
		pageIndex = 1;
		new HistoryLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
}
