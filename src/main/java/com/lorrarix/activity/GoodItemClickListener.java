package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class GoodItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyGoodListActivity activity;

  GoodItemClickListener(MyGoodListActivity paramMyGoodListActivity)
  {
    this.activity = paramMyGoodListActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Clicks on the header or footer views are ignored.
    if ((paramView != this.activity.listView.getHeaderView()) && (paramView != this.activity.listView.getFooterView()))
    {
      Intent localIntent = new Intent(this.activity, MyGoodItemDetailActivity.class);
      Bundle localBundle = new Bundle();
      // the list view's header takes position 0
      localBundle.putSerializable("UserHappyBeanStockCoupon", (Serializable)this.activity.goods.get(paramInt - 1));
      localIntent.putExtras(localBundle);
      this.activity.startActivity(localIntent);
    }
  }
}
