package com.lorrarix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrarix.R;
import com.lorrarix.ui.FeedAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A programme's feeds (news about the programme) in a pull-to-refresh list, 20 a page; a row opens the
 * feed's html. Arguments: programid and background_image_url.
 */
public class TvFeedFragment extends BaseFragment implements XListViewListener {
	List items = new ArrayList();
	/** 1-based page that TvFeedLoadTask loads */
	int page = 1;
	String programId;
	BaseAdapter adapter;
	XListView listView;
	private String backgroundImageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			programId = args.getString("programid");
			backgroundImageUrl = args.getString("background_image_url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tvfeed, container, false);
		listView = (XListView) view.findViewById(R.id.xlistview);
		adapter = new FeedAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new TvFeedItemClickListener(this));
		// An empty or missing url skips the background load.
		if (backgroundImageUrl != null && backgroundImageUrl.length() > 0) {
			getImageLoader().load(new BackgroundImageCallback3(this, backgroundImageUrl, view));
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load once the host activity exists; page is not reset here and is 1 on a new
		// fragment.
		new TvFeedLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onRefresh() {
		// Back to the first page; this list is 1-based, unlike the waterfall's 0-based one.
		page = 1;
		new TvFeedLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onLoadMore() {
		// Raised before the task starts, so it fetches the page after the last one loaded.
		page++;
		new TvFeedLoadTask(this, (byte) 0).execute();
	}
}
