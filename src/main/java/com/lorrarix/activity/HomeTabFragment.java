package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;

/**
 * The "home" content of the main screen: a bottom tab bar with recommendations, the TV wall, the
 * game and the message box. The message tab needs a login and carries the unread badge.
 */
public class HomeTabFragment extends BaseFragment implements TabHost.OnTabChangeListener {
	/**
	 * FragmentTabHost adds each tab's fragment under its tag, which is how findFragmentByTag finds
	 * it below.
	 */
	static final String TAB_RECOMMEND = "home_recommend";
	static final String TAB_EPG = "home_epg";
	static final String TAB_GAME = "home_game";
	static final String TAB_MSGBOX = "home_msgbox";

	FragmentTabHost tabHost;
	/** The tab shown before the message tab was asked for; restored when the login is not made. */
	String currentTab = TAB_RECOMMEND;
	/** Switches to the message tab once the login it waits for arrives (TabSwitchReceiver). */
	BroadcastReceiver messageReceiver;
	private BroadcastReceiver unreadReceiver;
	private View msgBoxIndicator;

	public HomeTabFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.maintab, container, false);
		tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
		// The child fragment manager is used because the tabs live inside this fragment.
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		addTab(inflater, TAB_RECOMMEND, R.string.home_tab_recommend, R.drawable.tabbar_recommend_normal,
				RecommendListFragment.class);
		addTab(inflater, TAB_EPG, R.string.home_tab_epg, R.drawable.tabbar_epg_normal, EPGGridFragment.class);
		addTab(inflater, TAB_GAME, R.string.home_tab_game, R.drawable.tabbar_game_normal, PGActivityFragment.class);
		msgBoxIndicator = addTab(inflater, TAB_MSGBOX, R.string.home_tab_msgbox, R.drawable.tabbar_msgbox_normal,
				MsgBoxTabFragment.class);
		// Set before the listener is attached, so restoring the tab skips the login check.
		tabHost.setCurrentTabByTag(currentTab);
		tabHost.setOnTabChangedListener(this);
		return view;
	}

	private View addTab(LayoutInflater inflater, String tag, int label, int icon, Class<?> fragmentClass) {
		View indicator = inflater.inflate(R.layout.tabitem, null);
		((ImageView) indicator.findViewById(R.id.tabitem_imagelabel)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.tabitem_label)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
		return indicator;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Only the message tab needs a login; other tabs are switched to directly.
		if (TAB_MSGBOX.equals(tabId) && !TokenStore.getInstance(getActivity()).isLoggedIn()) {
			// The message box needs a login: wait for it, and meanwhile go back to the tab shown before.
			if (messageReceiver != null) {
				try {
					getActivity().unregisterReceiver(messageReceiver);
				} catch (IllegalArgumentException alreadyGone) {
					// TabSwitchReceiver unregisters itself once it has run.
				}
			}
			messageReceiver = new TabSwitchReceiver(this);
			// The receiver is registered on the activity.
			getActivity().registerReceiver(messageReceiver, new IntentFilter("com.lorrarix.login.LOGIN_BROCAST"));
			startActivity(new Intent(getActivity(), LogonActivity.class));
			// This fires onTabChanged again with the old tab, which just stores the same tag.
			tabHost.setCurrentTabByTag(currentTab);
			return;
		}
		// Only tabs that stay shown are remembered.
		currentTab = tabId;
	}

	/** Opens the message tab (a push about a mention or a reply). */
	public final void showMsgTab() {
		// This goes through onTabChanged, so the login check still applies.
		tabHost.setCurrentTabByTag(TAB_MSGBOX);
	}

	/**
	 * Despite the name, refreshes home: the recommendations reload when they are the tab shown.
	 */
	public final void hasTitleBar() {
		// Before onCreateView there is no tab host to ask.
		if (tabHost == null) {
			return;
		}
		Fragment shown = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
		// getView is checked so only a fragment with a built view is refreshed.
		if (shown instanceof RecommendListFragment && shown.getView() != null) {
			((RecommendListFragment) shown).onRefresh();
		}
	}

	/** The main screen passes results on to home: they go to the tab shown, whose scan button asked for them. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment shown = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
		if (shown != null) {
			shown.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The badge on the message tab: the number of unread mentions and comments. */
	public final void setUnreadCount(int total) {
		TextView badge = (TextView) msgBoxIndicator.findViewById(R.id.tabitem_badge);
		// Zero or less hides the badge. INVISIBLE keeps its space in the tab item.
		if (total > 0) {
			badge.setText(String.valueOf(total));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setText(null);
			badge.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// One receiver is reused; it is registered on each resume and unregistered on each pause.
		if (unreadReceiver == null) {
			unreadReceiver = new UnreadCountReceiver(this);
		}
		getActivity().registerReceiver(unreadReceiver, new IntentFilter("com.lorrarix.service.PushMessageReceiver"));
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(unreadReceiver);
	}
}
