/*
 * Reacts to refresh broadcasts for the real-time fragment using the "ra" extra: "1" runs a new
 * LoadPollListTask to reload the poll list, "2" shows the score list, and any other value does
 * nothing.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RefreshBroadcastReceiver extends BroadcastReceiver {
	final ActivityEventRealTimeFragment fragment;
	RefreshBroadcastReceiver(ActivityEventRealTimeFragment fragment)
	{super();this.fragment=fragment;}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String type = bundle.getString("ra");
		if (type.equalsIgnoreCase("1"))
			new LoadPollListTask(fragment, (byte) 0).execute();
		else if (type.equalsIgnoreCase("2"))
			fragment.showScoreList();
	}

}
