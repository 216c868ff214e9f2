/*
 * Shows the ZMHSInfo passed in the arguments as a rule image above a pull-to-refresh list that
 * LoadTopicsTask fills. The root view is built once and reused whenever the view is created again,
 * and onDestroyView detaches it so the next onCreateView can attach it to a new container. page is
 * the paging cursor: onRefresh resets it to 0 and onLoadMore advances it before each new task,
 * though load-more is switched off on the list. sections holds one list per winner in the info.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.ui.SectionedAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MYMFragment extends BaseFragment implements XListViewListener {
	ArrayList sections;
	SectionedAdapter adapter;
	ZMHSInfo info;
	private Handler handler;
	private ImageLoader taskRunner;
	ImageView headerImage;
	XListView listView;
	int selectedIndex;
	List items;
	int page;
	private View rootView;

	public MYMFragment() {
		this.items = new ArrayList();
		// -1 means no item is selected.
		this.selectedIndex = -1;
		this.page = 0;
	}

	public final void onRefresh() {
		this.page = 0;
		new LoadTopicsTask(this, ((byte)0)).execute(new Void[0]);
	}

	public final void onLoadMore() {
		++this.page;
		new LoadTopicsTask(this, ((byte)0)).execute(new Void[0]);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		Bundle args = this.getArguments();
		MobclickAgent.onEvent(this.getActivity(), "MYMFragment");
		this.taskRunner = this.getImageLoader();
		// The arguments must carry a ZMHSInfo under "zmhs", and it must be read before sections is
		// sized from it.
		this.info = ((ZMHSInfo)args.getParcelable("zmhs"));
		this.sections = new ArrayList();
		// One empty section is added per winner, so three winners give three empty lists.
		int i = 0;
		while(i < this.info.getWinners().size()) {
			this.sections.add(new ArrayList());
			++i;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result;
		View noView = null;
		// With no container, no view is built and null is returned.
		if(container == null) {
			result = noView;
		}
		else {
			// The view is built only on the first call; later calls return the cached view without
			// starting another load.
			if(this.rootView == null) {
				this.rootView = ((LayoutInflater)inflater).inflate(R.layout.mym, container, false);
				View rootView = this.rootView;
				this.headerImage = (ImageView)((View)rootView).findViewById(R.id.rule_img);
				// The rule image is loaded from the info's URL through AvatarLoadCallback.
				this.taskRunner.load(new AvatarLoadCallback(this, this.info.getRuleImageUrl()));
				this.headerImage.setOnClickListener(new ActivityRulesClickListener(this));
				XListView list = (XListView)((View)rootView).findViewById(R.id.xlistview);
				listView = list;
				list.setXListViewListener(this);
				this.listView.setHeaderDividersEnabled(false);
				this.listView.setFooterDividersEnabled(false);
				this.listView.setPullRefreshEnable(true);
				// Pull-to-refresh is on and load-more is off for this list.
				this.listView.setPullLoadEnable(false);
				this.listView.setDivider(null);
				this.listView.setDividerHeight(20);
				this.listView.setOnItemClickListener(new TopicItemClickListener(this));
				this.adapter = new SectionedAdapter(this);
				this.listView.setAdapter(this.adapter);
				// First load, with page still at 0.
				new LoadTopicsTask(this, ((byte)0)).execute(new Void[0]);
			}

			result = this.rootView;
		}

		return result;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onDestroyView() {
		// The cached root outlives this call, so it is removed from its old parent; a view can
		// have only one parent, and reattaching it to a new container would otherwise fail.
		super.onDestroyView();
		((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getActivity());
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Needs the list built by onCreateView, since hasMore is read from it.
		outState.putBoolean("list.hasmore", this.listView.hasMore());
	}

	public void onStop() {
		super.onStop();
	}
}
