/*
 * Shows a paged points ranking. onCreate fills the header with the current user's nickname and
 * avatar, binds the list to a RankAdapter over rankList, and starts two loads: one for rank rows
 * and one for the user's score. Pull-to-refresh and load-more both set page and then start the
 * same RankLoadTask. shareScreenshot captures the root view and hands it, with its aspect ratio
 * and the account tokens, to ShareRankTask.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.account.AccountToken;
import com.lorrarix.api.auth.AuthToken;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.RankAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiFenRankActivity extends BaseActivity implements XListViewListener{
	/**
	 * The same list object is handed to RankAdapter in onCreate.
	 */
	List rankList = new ArrayList();	
	
	private final int pageSize = 20;
	/**
	 * Page counter. It starts at 1, onRefresh resets it to 1 and onLoadMore raises it by one, so
	 * three load-mores after a refresh leave it at 4.
	 */
	int page = 1;
	
	XListView listView;
	RankAdapter adapter;

	private TextView pointsText;
	ImageView avatarView;
	TextView rankText;	
	
	private ImageLoader imageLoader;
	/**
	 * Rebuilt on every shareScreenshot call and passed as the last task argument.
	 */
	Map shareParams;

	// Captures the whole screen and shares it with the aspect ratio as extra parameter
	static void shareScreenshot(JiFenRankActivity activity, View view, String text) {
		AuthToken authToken = AuthToken.getInstance(activity);
		AccountToken accountToken = AccountToken.getInstance(activity);
		// Enabling the drawing cache on the root view first makes getDrawingCache build a bitmap
		// of what is on screen instead of returning an old or absent cache.
		View rootView = view.getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap drawingCache = rootView.getDrawingCache();
		activity.shareParams = new HashMap();
		// Width is cast to float before dividing so the ratio keeps its fraction: a 720 by 1280
		// root gives 0.5625, where int division would give 0.
		activity.shareParams.put("PR", (float) rootView.getWidth() / rootView.getHeight());
		// Task arguments in order: share text, encoded screenshot, auth token, account token, user
		// id, then the parameter map.
		new ShareRankTask(activity, (byte) 0).execute(text, BitmapUtils.encode(drawingCache), authToken.getToken(), accountToken.getToken(), accountToken.getUserId(), activity.shareParams);
	}

	@Override
	public final void onRefresh() {
		// A refresh starts over at the first page before the task runs.
		page = 1;
		new RankLoadTask(this, (byte) 0).execute();
	}

	@Override
	public final void onLoadMore() {
		// Moves page forward before the task starts, for example from 1 to 2 on the first
		// load-more.
		page++;
		new RankLoadTask(this, (byte) 0).execute();
	}
	
	public JiFenRankActivity() {
		super();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen_rank);

		setTitleText("\u6447\u4e50\u6447\u82f1\u96c4\u699c");
		bindBackButton();
		setRightIcon(R.drawable.bt_share, new ShareRankClickListener(this));

		this.imageLoader = getServices();
		
		pointsText = (TextView) findViewById(R.id.txt_points);
		// Despite its name, pointsText shows the current user's nickname here.
		pointsText.setText(YLYApplication.currentUser.getNickname());
		
		rankText = (TextView) findViewById(R.id.txt_rank_info);
		avatarView = (ImageView) findViewById(R.id.img_user_avatar);
		avatarView.setVisibility(View.VISIBLE);
		String avatar = YLYApplication.currentUser.getProfile().getAvatarUrl();
		// A non-empty avatar URL is loaded through AvatarLoadCallback. An empty or null one gets
		// the bundled default head image at once.
		if (!TextUtils.isEmpty(avatar)) {		
			imageLoader.load(new AvatarLoadCallback(this, avatar));
		} else {
			avatarView.setImageDrawable(getResources().getDrawable(R.drawable.my_head));
		}
		
		listView = (XListView) findViewById(R.id.list_jifen_rank);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		// Load-more starts switched off.
		listView.setPullLoadEnable(false);
		listView.setDividerHeight(30);
		listView.setDivider(null);
		listView.setOnItemClickListener(new RankItemClickListener(this));
		
		adapter = new RankAdapter(this, rankList);
		listView.setAdapter(adapter);	
		// Two loads start together: the first page of ranks, while page is still 1, and the user's
		// score, requested with the argument 0.
		new RankLoadTask(this, (byte) 0).execute();
		new RankScoreLoadTask(this, (byte) 0).execute(new String[] { "0" });
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Both analytics agents are paused here and resumed in onResume, so their sessions follow
		// the activity lifecycle.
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
