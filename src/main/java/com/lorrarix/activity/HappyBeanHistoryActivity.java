package com.lorrarix.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.BeanRecordAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's happy-bean history: the balance on top and the records a page of 20 at a time.
 */
public class HappyBeanHistoryActivity extends BaseActivity implements XListViewListener {
	TextView hintView;
	XListView listView;
	BaseAdapter listAdapter;
	/**
	 * The adapter is built on this list, so pages are shown from it.
	 */
	List items = new ArrayList();
	/**
	 * Pages count from 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		setTitleText("快乐豆历史");
		bindBackButton();

		((TextView) findViewById(R.id.nicknameView)).setText(YLYApplication.currentUser.getNickname());
		hintView = (TextView) findViewById(R.id.pointsView);
		listView = (XListView) findViewById(R.id.historyList);
		listView.setXListViewListener(this);
		listView.setLoadMoreEnabled(false);
		listAdapter = new BeanRecordAdapter(this, items);
		listView.setAdapter(listAdapter);

		// The balance and the first page are requested independently.
		new HappyBeanHistoryCountTask(this, (byte) 0).execute();
		new HappyBeanHistoryLoader(this, (byte) 0).execute();
	}

	@Override
	public final void onRefresh() {
		// A refresh starts again from the first page.
		page = 1;
		new HappyBeanHistoryLoader(this, (byte) 0).execute();
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before the request for it is sent.
		page++;
		new HappyBeanHistoryLoader(this, (byte) 0).execute();
	}
}
