package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.util.AppUtils;

public class MsgBoxTabFragment extends BaseFragment implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	private FragmentTabHost tabHost;

	private View[] tabIndicators = new View[4];

	BroadcastReceiver receiver;
	private Handler handler;

	public MsgBoxTabFragment() {
	}

	public final void setUnreadCount(int count, int i) {
		// The check allows i equal to the array length, which would overrun the index. Slot 3 is
		// never filled, so index 3 gets a null indicator.
		if (i < 0 || i > tabIndicators.length)
			return;
		View indicator = tabIndicators[i];
		TextView label = (TextView) indicator
				.findViewById(R.id.tab_indicator_count);
		if (label == null)
			return;
		if (count > 0) {
			// Counts of 10 or more are shown as "New" instead of a number; for example 9 shows "9"
			// and 12 shows "New".
			label.setText(count >= 10 ? "New" : count + "");
			label.setVisibility(View.VISIBLE);
		} else {
			label.setText(null);
			// Invisible rather than gone keeps the tab label in the same place whether or not a
			// count is shown.
			label.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showNextButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MsgBoxHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment has no UI. tabHost and the indicators stay unset, so
		// later calls that use them will fail.
		if (container == null)
			return null;

		View view = inflater.inflate(R.layout.msg_box_tab_fragment, container, false);
		tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
		tabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.real_tab_content);
		tabHost.setOnTabChangedListener(this);

		View indicator;

		// comment me
		indicator = inflater.inflate(R.layout.tab_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_indicator_label))
				.setText(R.string.friend_me);
		((ImageView) indicator.findViewById(R.id.tab_indicator_arrow))
				.setVisibility(View.VISIBLE);

		// Only the first tab starts with its arrow visible, matching tab "0" being selected first.
		tabIndicators[0] = indicator;
		
		
		indicator = inflater.inflate(R.layout.tab_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_indicator_label))
				.setText(R.string.pm_me);
		((ImageView) indicator.findViewById(R.id.tab_indicator_arrow))
				.setVisibility(View.INVISIBLE);

		tabIndicators[1] = indicator;
		
		
		indicator = inflater.inflate(R.layout.tab_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_indicator_label))
				.setText(R.string.act_me);
		((ImageView) indicator.findViewById(R.id.tab_indicator_arrow))
				.setVisibility(View.INVISIBLE);

		tabIndicators[2] = indicator;
		
		// Tab ids are the strings "0" to "2", because onTabChanged parses them back into indexes
		// of tabIndicators.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(tabIndicators[0]),
				CommentStatusListFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(tabIndicators[1]),
				AtMeStatusListFragment.class, null);		
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(tabIndicators[2]),
				MyStatusListFragment.class, null);
		
		TabWidget tw = tabHost.getTabWidget();
		tw.setDividerDrawable(null);
		tw.setBackgroundResource(R.drawable.tab_bg);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());

		if (preference != null && preference.contains("atmeunread")) {
			// The stored counts are strings; a stored value that is not a number makes parseInt
			// throw here.
			AppUtils.atMeUnreadCount = Integer.parseInt(preference.getString("atmeunread", null));
		}
		if (preference != null && preference.contains("commentmeunread")) {
			AppUtils.unreadCommentCount = Integer.parseInt(preference.getString("commentmeunread", null));
		}

		// Tab 1 shows the at-me count and tab 0 shows the comment count.
		setUnreadCount(AppUtils.atMeUnreadCount, 1);
		setUnreadCount(AppUtils.unreadCommentCount, 0);
		

		if (receiver == null) {
			receiver = new UnreadCountReceiver2(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorrarix.service.PushMessageReceiver");
		// The receiver is registered again on each resume; only this method registers it here.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onTabChanged(String tabId) {
		com.tencent.mm.sdk.platformtools.Log.i(getClass().getSimpleName(), tabId + "selected");

		// First clears every arrow, then shows only the arrow of the selected tab.
		for (int i = 0; i <= 2; i++) {
			ImageView arrow = (ImageView) tabIndicators[i]
					.findViewById(R.id.tab_indicator_arrow);
			if (arrow != null)
				arrow.setVisibility(View.INVISIBLE);
		}
		int tabCur = Integer.parseInt(tabId);
		
		if(tabCur <= 2 && tabCur >= 0)
		{
			ImageView arrow = (ImageView) tabIndicators[tabCur].findViewById(R.id.tab_indicator_arrow);
			if(arrow != null)
				arrow.setVisibility(View.VISIBLE);
		}
	}

}
