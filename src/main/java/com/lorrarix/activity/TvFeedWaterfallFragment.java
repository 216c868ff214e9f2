package com.lorrarix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huewu.pla.lib.internal.MultiColumnListView;
import com.lorrarix.R;
import com.lorrarix.ui.FeedWaterfallAdapter;

/**
 * A programme's feeds as a two-column waterfall with likes and shares (a tab of the contest hub and of the
 * variety zone); a cell opens the feed's html. Arguments: programid and bgimage. The hosting activity must be
 * a BaseFragmentActivity (the adapter takes its image loader).
 */
public class TvFeedWaterfallFragment extends BaseFragment implements MultiColumnListView.IXListViewListener {
	String programId;
	/** 0-based page that TvFeedRefreshTask loads */
	int page;
	FeedWaterfallAdapter adapter;
	MultiColumnListView listView;
	private String backgroundImageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			programId = args.getString("programid");
			backgroundImageUrl = args.getString("bgimage");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tvfeed_waterfall, container, false);
		listView = (MultiColumnListView) rootView.findViewById(R.id.list);
		// The adapter takes the activity for its image loader, hence the BaseFragmentActivity
		// requirement.
		adapter = new FeedWaterfallAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new TvFeedItemClickListener2(this));
		// An empty or missing url skips the background load.
		if (backgroundImageUrl != null && backgroundImageUrl.length() > 0) {
			getImageLoader().load(new TvFeedImageCallback(this, backgroundImageUrl, rootView));
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load uses page as it stands, 0 on a new fragment.
		new TvFeedRefreshTask(this).execute();
	}

	@Override
	public void onRefresh() {
		// 0 is the first page here, unlike TvFeedFragment's 1.
		page = 0;
		new TvFeedRefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		// Raised before the task starts; after a refresh the next load asks for page 1.
		page++;
		new TvFeedRefreshTask(this).execute();
	}
}
