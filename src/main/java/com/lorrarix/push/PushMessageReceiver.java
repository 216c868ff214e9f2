package com.lorrarix.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorrarix.R;
import com.lorrarix.activity.MainActivity;
import com.lorrarix.activity.PGActivityActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver{
	private static final String TAG="PushMessageReceiver";
	
	/**
	 * A key counts as set only if present and not JSON null, the text "null" or an empty array
	 * "[]".
	 */
	private static boolean hasJsonValue(JSONObject data,String key) throws JSONException{
		return data.has(key) && data.get(key)!=null && !"null".equals(data.get(key).toString())
				&& !"[]".equals(data.get(key).toString());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			String message = "";
			String type = "";
			
			//PUSH消息
			NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
			// Copy of the push intent, limited to this package, used as the default tap target;
			// the type branches below may replace it.
			Intent mIntent = new Intent(intent.getAction());
			mIntent.setPackage(context.getPackageName());
			mIntent.putExtras(intent);
			String messageString = intent.getExtras().getString("message_string");
			// message is still empty here, so every default PendingIntent shares one request code.
			PendingIntent contentIntent = PendingIntent.getActivity(context, message.hashCode(),
	        		mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
	        Notification n = new Notification(R.drawable.icon,
	        		"", System.currentTimeMillis());
	        n.defaults = Notification.DEFAULT_ALL;
			// The "badge" long extra is cut to int and also added to AppUtils.retryCount on every
			// message.
			n.number = (int) intent.getLongExtra("badge", 0);
			AppUtils.retryCount += n.number;
	        // Assignment replaces all flags, so tapping dismisses the notification.
	        n.flags = Notification.FLAG_AUTO_CANCEL;
			
			if(!TextUtils.isEmpty(messageString)){
				try {
					JSONObject jsonObject = new JSONObject(messageString);
					if(hasJsonValue(jsonObject, "message")){
						message = jsonObject.getString("message");
					}
					
					// Everything up to the commit runs only when "data" is set; a missing "t"
					// throws JSONException, caught below, so nothing is shown or broadcast.
					if(hasJsonValue(jsonObject, "data")){
						type = jsonObject.getJSONObject("data").getString("t");
					

					Editor appEditor = null;
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					if(prefs != null){
						appEditor = prefs.edit();
					}
						// Each counter is reloaded from its stored string before incrementing, so
						// it survives a process restart; a non-numeric stored value throws
						// NumberFormatException.
						if(type.equalsIgnoreCase("AT")){	//被提及
							if(prefs!=null && prefs.contains("atmeunread")) {
								AppUtils.atMeUnreadCount = Integer.parseInt(prefs.getString("atmeunread", null));
							}
							AppUtils.atMeUnreadCount++;
							if(appEditor != null) appEditor.putString("atmeunread", String.valueOf(AppUtils.atMeUnreadCount));
							Intent i = new Intent(context, MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("goto", "atme");
							contentIntent = PendingIntent.getActivity(context, type.hashCode(), i, Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(type.equalsIgnoreCase("RE")){ //回复我的
							if(prefs!=null && prefs.contains("commentmeunread")) {
								AppUtils.unreadCommentCount = Integer.parseInt(prefs.getString("commentmeunread", null));
							}
							AppUtils.unreadCommentCount++;
							if(appEditor != null) appEditor.putString("commentmeunread", String.valueOf(AppUtils.unreadCommentCount));
							Intent i = new Intent(context, MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("goto", "reme");
							contentIntent = PendingIntent.getActivity(context, type.hashCode(), i, Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(type.equalsIgnoreCase("LK")){ //赞
							if(prefs!=null && prefs.contains("likemeunread")) {
								// The LK counter is kept in AppUtils.sourceType under the key
								// "likemeunread".
								AppUtils.sourceType = Integer.parseInt(prefs.getString("likemeunread", null));
							}
							AppUtils.sourceType++;
							if(appEditor != null) appEditor.putString("likemeunread", String.valueOf(AppUtils.sourceType));
							// LK keeps the default tap intent and only replaces the text.
							message = "有人赞了你的帖子";
						}else if(type.equalsIgnoreCase("LO")){
							Intent i = new Intent(context, PGActivityActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							contentIntent = PendingIntent.getActivity(context, type.hashCode(), i, Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(type.equalsIgnoreCase("IN")){ //好友接受邀请
							message = "有好友接受了你的盛情邀请";
							Intent i = new Intent(context, MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("goto", "recomm");
							contentIntent = PendingIntent.getActivity(context, type.hashCode(), i, Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(type.equalsIgnoreCase("RC")){ //好友推荐
							Intent i = new Intent(context, MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("goto", "recomm");
							contentIntent = PendingIntent.getActivity(context, type.hashCode(), i, Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(type.equalsIgnoreCase("PM")){	//不在通知栏显示
						}
						// Commits the counter synchronously before the notification is posted.
						appEditor.commit();
					}
					// RA, RAE and PM never reach the notification bar or toast; they only lead to
					// the broadcasts below.
					if(message != null && message.length() > 0 && !type.equalsIgnoreCase("RA") && !type.equalsIgnoreCase("PM") 
							&& !type.equalsIgnoreCase("RAE")){
						n.setLatestEventInfo(context, "摇乐摇小纸条", message, contentIntent);
						// The type hash is the notification id, so a new message of one type
						// replaces the previous one of that type.
						nm.notify(type.hashCode(), n);
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
					}
					
				/**
				 * 判断消息类型发送广播
				 */
					if(type.equalsIgnoreCase("AT") || type.equalsIgnoreCase("RE")){	//有新的主贴被提及, 回复
						// AT and RE share one refresh action; RA and RAE share the RT action, told
						// apart by "ra" being "1" or "2".
						Intent i = new Intent("com.lorrarix.service.PushMessageReceiver");
						context.sendBroadcast(i);
					}else if(type.equalsIgnoreCase("PM")){	//PM消息
						Intent i = new Intent("com.lorrarix.service.PM");
						i.putExtra("pm", message);
						context.sendBroadcast(i);
					}else if(type.equalsIgnoreCase("RA")){
						Intent i = new Intent("com.lorrarix.service.RT");
						i.putExtra("ra", "1");
						context.sendBroadcast(i);
					}else if(type.equalsIgnoreCase("RAE")){
						Intent i = new Intent("com.lorrarix.service.RT");
						i.putExtra("ra", "2");
						context.sendBroadcast(i);
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// 绑定结果
			String method = intent.getStringExtra("method");
			// Read from the "error_msg" extra with default 0, so a missing extra counts as
			// success.
			int errorCode = intent.getIntExtra("error_msg", 0);
			// Decoded with the platform default charset.
			String content = new String(intent.getByteArrayExtra("content"));
			
			Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + errorCode);
            Log.d(TAG, "onMessage: content : " + content);
            if(errorCode == 0){
            	String responseString = content;
            	String appid = "";
            	String channelid = "";
            	String user_id = "";
            	
            	// If parsing fails the IDs stay empty strings and are still saved below.
            	try {
            		JSONObject jsonObject = new JSONObject(responseString);
            		JSONObject response = jsonObject.getJSONObject("response_params");
                	appid = response.getString("appid");
                	channelid = response.getString("channel_id");
                	user_id = response.getString("user_id");
                    
                    
                    
            	} catch (JSONException e) {
            		Log.e(TAG,"Parse bind json infos error: " + e);
            	}
            	
            	SharedPreferences pushPrefences = PreferenceManager.getDefaultSharedPreferences(context);
            	Editor editor = pushPrefences.edit();
                editor.putString("push.appid", appid);
                editor.putString("push.channel_id", channelid);
                // user_id is stored as the push token and is registered with the application only
                // when logged in.
                editor.putString("push.token", user_id);
                editor.commit();
                TokenStore storage = TokenStore.getInstance(context);
                if(storage.isLoggedIn()){
                	((YLYApplication)context.getApplicationContext()).registerPushToken(user_id);
                }
                
            } else {
                String errorString = "Bind Fail, Error Code: " + errorCode;
                // Only 30607 is logged; other failure codes are dropped.
                if (errorCode == 30607) {
                    Log.d("Bind Fail", "update channel token-----!");
                }
            }
		} else if(intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")){
			Log.d(TAG, "intent=" + intent.toUri(0));
		}
	}

}
