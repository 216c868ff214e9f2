/*
 * Opens the detail activity for a tapped coupon row in the activity's goods list and passes the
 * item as a serializable extra. Taps on the list header or footer do nothing.
 */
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

  GoodItemClickListener(MyGoodListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Skipping the header and footer keeps position - 1 inside goods: position 3 maps to index 2.
    if ((view != this.activity.listView.getHeaderView()) && (view != this.activity.listView.getFooterView()))
    {
      Intent intent = new Intent(this.activity, MyGoodItemDetailActivity.class);
      Bundle bundle = new Bundle();
      // the list view's header takes position 0
      bundle.putSerializable("UserHappyBeanStockCoupon", (Serializable)this.activity.goods.get(position - 1));
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
    }
  }
}
