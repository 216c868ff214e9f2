/*
 * Lists the current user's goods. The header shows the user's nickname and avatar, and below it is
 * a pull-to-refresh list whose adapter wraps the goods list. onCreate starts a bean-count task and
 * the first page load. Refresh and load-more change page and then start a new GoodListLoadTask,
 * and each task receives this activity. MobclickAgent and TCAgent analytics sessions follow
 * onResume and onPause.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.CouponListAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyGoodListActivity extends AddressFormActivity implements XListViewListener{

	private ImageLoader imageLoader;
	private ImageView avatarView;
	private TextView nameView;
	
	TextView countView;
	XListView listView;
	List goods = new ArrayList();
	CouponListAdapter adapter;
	/**
	 * 1-based page counter. Refresh resets it to 1 and each load-more adds one, so two load-mores
	 * after opening give page 3.
	 */
	int page = 1;
	private final int pageSize = 20;
	
	@Override
	public final void onRefresh() {
		page = 1;
		new GoodListLoadTask(this, (byte) 0).execute(new Void[0]);
	}

	@Override
	public final void onLoadMore() {
		page++;
		new GoodListLoadTask(this, (byte) 0).execute(new Void[0]);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_good_list_layout);
		setTitleText("我的商品");
		bindBackButton();
		this.imageLoader = getServices();
		nameView = (TextView)findViewById(R.id.title);
		// Assumes YLYApplication.currentUser and its profile are set before this screen opens.
		nameView.setText(YLYApplication.currentUser.getNickname());
		countView = (TextView)findViewById(R.id.user_beanCount_txt);
		avatarView = (ImageView)findViewById(R.id.header_avatar);
		avatarView.setVisibility(View.VISIBLE);
		String avatar = YLYApplication.currentUser.getProfile().getAvatarUrl();
		// A null or empty avatar URL falls back to the bundled default avatar drawable.
		if(!TextUtils.isEmpty(avatar)){
			imageLoader.displayImage(avatar, avatarView);
		} else {
			avatarView.setImageDrawable(getResources().getDrawable(R.drawable.avatar_33));
		}
		
		listView = (XListView)findViewById(R.id.stream_list);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullLoadEnable(false);
		listView.setDividerHeight(30);
		listView.setDivider(null);
		listView.setOnItemClickListener(new GoodItemClickListener(this));
		adapter = new CouponListAdapter(this, goods);
		listView.setAdapter(adapter);
		
		// The bean count and the first page are requested as two separate tasks started back to
		// back.
		new BeanCountTask(this, (byte) 0).execute(new Void[0]);
		new GoodListLoadTask(this, (byte) 0).execute(new Void[0]);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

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
