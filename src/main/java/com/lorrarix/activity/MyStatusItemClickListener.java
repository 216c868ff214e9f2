package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class MyStatusItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyStatusListFragment fragment;

  MyStatusItemClickListener(MyStatusListFragment paramMyStatusListFragment)
  {
    this.fragment = paramMyStatusListFragment;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((paramView != this.fragment.listView.getHeaderView()) && (paramView != this.fragment.listView.getFooterView()))
    {
      Intent localIntent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
      Bundle localBundle = new Bundle();
      // the list view's header takes position 0
      localBundle.putSerializable("topic", (Serializable)this.fragment.goods.get(paramInt - 1));
      localIntent.putExtras(localBundle);
      this.fragment.startActivity(localIntent);
    }
  }
}
