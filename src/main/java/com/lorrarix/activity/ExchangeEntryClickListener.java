/*
 * When exchange is enabled on the item detail screen, opens the check-in form with the item passed
 * as the serializable extra "GoodItem". Otherwise it shows a toast with the number of beans still
 * missing, which is the required count minus the held quantity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.util.ToastUtils;

final class ExchangeEntryClickListener implements android.view.View.OnClickListener {

	ExchangeEntryClickListener(GoodItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.exchangeEnabled) {
			Intent intent = new Intent(activity,
					GoodItemCheckInActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("GoodItem", activity.goodItem);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			int i = activity.goodItem.getRequiredCount()
					- activity.quantity;
			ToastUtils.show(activity,
					(new StringBuilder("抱歉，您还差")).append(i)
							.append("枚快乐豆才能兑换，赶快去摇吧~").toString());
		}
	}

	final GoodItemDetailActivity activity;
}
