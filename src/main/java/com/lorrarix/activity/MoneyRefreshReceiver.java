/*
 * Broadcast receiver that, for any intent it gets, calls the activity's onClick with repostView,
 * then shows the "money" extra as a toast when it is present and non-empty.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrarix.util.ToastUtils;

final class MoneyRefreshReceiver extends BroadcastReceiver
{
    final TopicDetailActivity activity;
    
	MoneyRefreshReceiver(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}
	public final void onReceive(Context context, Intent intent)
	{
		activity.onClick(activity.repostView);
		Bundle extras = intent.getExtras();
		String str;
		if (extras != null)
		{
			str = extras.getString("money");
			if ((str != null) && (str.length() > 0))
				ToastUtils.show(activity, str);
		}
	}
}
