package com.lorrarix.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.R;
import com.lorrarix.activity.PGActivityActivity;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * The icon's resource id doubles as notification id, so each alarm replaces the previous alarm
	 * notification.
	 */
	private static final int NOTIFICATION_ID = R.drawable.icon;
 
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String message = intent.getStringExtra("message");
		String type = intent.getStringExtra("type");
        Intent notificationIntent = new Intent(context,
        		PGActivityActivity.class);
        // The request code comes from the type hash, giving each type its own PendingIntent; a
        // missing "type" extra throws here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, type.hashCode(),
        		notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		 
        Notification n = new Notification(R.drawable.icon,
        		message, System.currentTimeMillis());
        // Sound and vibration only; default lights are not used.
        n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        n.setLatestEventInfo(context, type, message, contentIntent);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, n);
    }
 
}
