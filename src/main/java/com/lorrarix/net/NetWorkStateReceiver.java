package com.lorrarix.net;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

import java.util.List;

public class NetWorkStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only the 20 most recent tasks are scanned; the receiver stays silent unless one of them
		// has a base activity in package "com.lorrarix".
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = am.getRunningTasks(20);
		boolean appInRunning = false;
		for (RunningTaskInfo info : rti) {
			String s = info.baseActivity.getPackageName();
			if (s.equals("com.lorrarix")) {
				appInRunning = true;
				break;
			}
		}
		
		if (!appInRunning){
			return;
		}
		
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 监听网络连接，包括wifi和移动数据的打开和关闭，和网络连接的改变
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			
			// A null active network means no connection at all, so the unavailable toast is shown.
			if (info == null) {
				Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
			}else {
				
				State state = info.getState();
				// CONNECTED, SUSPENDED and UNKNOWN fall through without any toast.
				switch (state) {
				case CONNECTING:
					Toast.makeText(context, "网络正在连接，稍等将为您自动登录", Toast.LENGTH_SHORT).show();
					break;
				case DISCONNECTING:
					Toast.makeText(context, "网络正在失去连接，请您注意", Toast.LENGTH_SHORT).show();
					break;
				case DISCONNECTED:
					Toast.makeText(context, "网络没有连接，请您先联网", Toast.LENGTH_SHORT).show();
				}
			}
		}		
	}
}
