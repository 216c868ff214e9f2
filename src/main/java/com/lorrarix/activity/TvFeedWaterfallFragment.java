package com.lorrarix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huewu.pla.lib.internal.MultiColumnListView;
import com.lorrarix.R;
import com.lorrarix.ui.FeedWaterfallAdapter;

/**
 * Feeds of a programme (argument "programid") in a two-column waterfall over the zone's background
 * picture ("bgimage"). Pulling down reloads page 0; reaching the end loads the next page of 20.
 */
public class TvFeedWaterfallFragment extends BaseFragment implements MultiColumnListView.IXListViewListener {

	String programId;
	/** 0-based page; TvFeedRefreshTask loads from page * 20 and clears the list for page 0. */
	int page = 0;
	FeedWaterfallAdapter adapter;
	MultiColumnListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tvfeed_waterfall, container, false);
		programId = getArguments().getString("programid");
		String bgimage = getArguments().getString("bgimage");
		if (!TextUtils.isEmpty(bgimage)) {
			getImageLoader().load(new TvFeedImageCallback(this, bgimage, view));
		}
		listView = (MultiColumnListView) view.findViewById(R.id.waterfall_list);
		adapter = new FeedWaterfallAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TvFeedItemClickListener2(this));
		listView.setXListViewListener(this);
		new TvFeedRefreshTask(this).execute();
		return view;
	}

	@Override
	public void onRefresh() {
		page = 0;
		new TvFeedRefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		page++;
		new TvFeedRefreshTask(this).execute();
	}
}
