/*
 * Hosts a pull-to-refresh XListView whose ChannelEpgAdapter is built over the items list.
 * EpgListLoadTask runs once when the view is created and again on each pull refresh;
 * pull-to-load-more is turned off.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrarix.R;
import com.lorrarix.ui.ChannelEpgAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EPGListFragment extends BaseFragment implements View.OnClickListener, XListViewListener {

  List items = new ArrayList();
  ChannelEpgAdapter adapter;
  XListView listView = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	MobclickAgent.onEvent(getActivity(), "TVPlayingShowActivity");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	if (container == null) {
	  return null;
	}
	View v = inflater.inflate(R.layout.tvlistview, container, false);
	// The background drawable is built from a decoded copy of the bundled background bitmap.
	v.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeResource(getResources(), R.drawable.backgroud)));
	listView = (XListView) v.findViewById(R.id.analogTvShowListView);
	listView.setDivider(null);
	// Load-more is disabled, which matches the empty onLoadMore below.
	listView.setPullLoadEnable(false);
	listView.setPullRefreshEnable(true);
	listView.setListViewListener(this);
	// The adapter is given this fragment together with the same items list the fragment holds.
	adapter = new ChannelEpgAdapter(this, items);
	listView.setAdapter(adapter);
	new EpgListLoadTask(this, (byte) 0).execute();
	return v;
  }
  
  @Override
  public void onActivityCreated(android.os.Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	showNextButton();
  }
  
  @Override
  public final void onLoadMore() {}

  @Override
  public void onClick(View v) {
	switch(v.getId()){
	  default:
	}
  }

  @Override
  public final void onRefresh() {
	// A pull refresh reruns the same task that ran when the view was created.
	new EpgListLoadTask(this, (byte) 0).execute();
  }

  @Override
  public void onResume() {
	super.onResume();
	MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
	super.onPause();
	MobclickAgent.onPause(getActivity());
  }
}
