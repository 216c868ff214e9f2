package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Stand-in for the Umeng share SDK's obfuscated SMS share (named a_2 as the SDK package holds
 * other classes named a). Opens the phone's SMS composer with the text, as the SDK's shareToSms
 * does; nothing goes through the share service.
 */
public class a_2 {
	public static void a(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", text);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可用的短信应用", Toast.LENGTH_SHORT).show();
		}
	}
}
