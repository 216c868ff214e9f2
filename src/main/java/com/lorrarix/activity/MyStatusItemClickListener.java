/*
 * Opens TopicDetailActivity for a tapped status in the fragment's goods list and passes the status
 * under the "topic" key. Taps on the header or footer do nothing.
 */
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

  MyStatusItemClickListener(MyStatusListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Skipping the header and footer keeps position - 1 inside goods: position 1, the first row,
    // gives index 0.
    if ((view != this.fragment.listView.getHeaderView()) && (view != this.fragment.listView.getFooterView()))
    {
      Intent intent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
      Bundle bundle = new Bundle();
      // the list view's header takes position 0
      bundle.putSerializable("topic", (Serializable)this.fragment.goods.get(position - 1));
      intent.putExtras(bundle);
      this.fragment.startActivity(intent);
    }
  }
}
