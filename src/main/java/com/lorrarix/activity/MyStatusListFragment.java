/*
 * Shows status entries in a pull-to-refresh list backed by TopicAdapter3. The first load runs from
 * onCreateView only when a valid login token exists and no data is held yet. Refresh, load-more
 * and a set global refresh flag on resume each start a new StatusLoadTask after adjusting page.
 * Images come from the application's loader.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.util.AppUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyStatusListFragment extends BaseFragment implements XListViewListener{

	XListView listView;
	TopicAdapter3 adapter;
	List goods;
	/**
	 * 1-based page counter: refresh sets it to 1 and load-more adds one.
	 */
	int page = 1;
	private final int pageSize = 20;
	
	@Override
	public final void onRefresh() {
		page = 1;
		new StatusLoadTask(this, (byte) 0).execute();
	}

	@Override
	public final ImageLoader getImageLoader() {
		
		// Delegates to the application object's loader instead of creating one here.
		ImageLoader loader = ((YLYApplication)getActivity().getApplication()).getImageLoader();
		return loader;
	}

	@Override
	public final void onLoadMore() {
		page++;
		new StatusLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "MyStatusListActivity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.channel_timeline_layout, container, false);
			
			RelativeLayout headerBar = (RelativeLayout)view.findViewById(R.id.header_bar_layout);
			// Each view is hidden only when the inflated layout contains it.
			if(headerBar!=null){
				headerBar.setVisibility(View.GONE);
			}
			
			Button shareBtn = (Button)view.findViewById(R.id.share_button);
			if(shareBtn!=null){
				shareBtn.setVisibility(View.GONE);
			}

			listView = (XListView)view.findViewById(R.id.stream_list);
			if(listView!=null){
				listView.setXListViewListener(this);
				listView.setHeaderDividersEnabled(false);
				listView.setFooterDividersEnabled(false);
				listView.setPullLoadEnable(false);
				// setDivider resets the divider height, so clearing the drawable first and then
				// setting 20 leaves a 20-pixel empty gap between rows.
				listView.setDivider(null);
				listView.setDividerHeight(20);
				listView.setOnItemClickListener(new MyStatusItemClickListener(this));
			}
			adapter = new TopicAdapter3(getActivity(),goods,null);
			listView.setAdapter(adapter);
			
			// goods stays null until something assigns it, so a recreated view that already holds
			// data skips the reload. A logged-out user gets no load.
			if (TokenStore.getInstance(getActivity()).isValid() && goods==null) {
			 new StatusLoadTask(this, (byte) 0).execute();
			}
			
			return view;
		}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		TCAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		TCAgent.onResume(getActivity());
		// needRefresh is static and is cleared after refreshing, so the next resume does not
		// reload again.
		if (AppUtils.needRefresh) {
			onRefresh();
			AppUtils.needRefresh = false;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	
}
