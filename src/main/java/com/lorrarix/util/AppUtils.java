package com.lorrarix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RestRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * App-wide helpers: time formatting, bitmaps, device checks, and the shared state the screens pass
 * to each other through static fields (unread counters, refresh flags).
 */
public final class AppUtils {

	/** The WeChat app id, under the three names the share screens use. */
	public static final String WX_APP_ID = "wx0000000000000000";
	public static final String appId = WX_APP_ID;
	public static final String wechatAppId = WX_APP_ID;

	/**
	 * Unread counters. The store is the default SharedPreferences, as Strings under "atmeunread",
	 * "commentmeunread" and "likemeunread"; these fields mirror it and every reader re-reads the
	 * preference before it uses them.
	 */
	public static int atMeUnreadCount;
	public static int unreadCommentCount;
	public static int sourceType;
	/** Sum of the badge numbers of the push notifications received. */
	public static int retryCount;

	public static boolean hasNewNotice;
	public static boolean hasNewPrize;
	public static boolean needRefresh;
	public static boolean atMeNeedsRefresh;
	public static boolean refreshComments;
	public static boolean showEditBadge;
	public static Object pendingPrize;

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final Random random = new Random();

	private AppUtils() {
	}

	/** Content text as the server sends it, with surrounding blanks removed. */
	public static String format(String text) {
		// null passes through as null rather than becoming an empty string.
		return text == null ? null : text.trim();
	}

	/** Parses "yyyy-MM-dd HH:mm:ss"; on a bad string logs it and returns the current time. */
	public static Date parseDate(String time) {
		// A new SimpleDateFormat per call, because the class is not thread-safe. It parses in the
		// device's default locale and time zone.
		SimpleDateFormat formater = new SimpleDateFormat(DATE_TIME);
		Date date = new Date();
		try {
			// Only ParseException is caught. A bad string therefore reads as "now", which
			// formatTime then shows as "刚刚".
			date = formater.parse(time);
		} catch (ParseException e) {
			Log.e("Util", e.getMessage());
		}
		return date;
	}

	public static Date parseTime(String time) {
		return parseDate(time);
	}

	/** Clock time ("HH:mm") of a timestamp. */
	public static String formatTime(long millis) {
		return formatDate(new Date(millis), "HH:mm");
	}

	/** Display time of a record: "刚刚", "N分钟前", "N小时前", "今天 HH:mm" or "MM-dd HH:mm". */
	public static String formatTime(String created) {
		if (created == null || created.length() == 0)
			return "";
		Date date = parseDate(created);
		// For example, 90 000 ms gives "1分钟前" and 2 h 30 min gives "2小时前". A future time has a
		// negative diff, skips the relative forms and falls through to the date forms.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff >= 0 && diff < 60000L)
			return "刚刚";
		if (diff >= 0 && diff < 3600000L)
			return diff / 60000L + "分钟前";
		if (diff >= 0 && diff < 86400000L)
			return diff / 3600000L + "小时前";
		// Within the current calendar year the year is dropped; otherwise it is kept.
		if (formatDate(date, "yyyy").equals(formatDate(new Date(), "yyyy")))
			return formatDate(date, "MM-dd HH:mm");
		return formatDate(date, "yyyy-MM-dd HH:mm");
	}

	public static String formatTime(Date date, String pattern) {
		return formatDate(date, pattern);
	}

	/** Date part ("yyyy-MM-dd") of a server time. */
	public static String formatDate(String time) {
		return formatDate(parseDate(time), "yyyy-MM-dd");
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDateTime(String time) {
		return formatDate(parseDate(time), "yyyy-MM-dd HH:mm");
	}

	/** "M月d日 HH:mm" of a server time. */
	public static String formatDayTime(String time) {
		return formatDate(parseDate(time), "M月d日 HH:mm");
	}

	public static String getDatePart(String time) {
		return formatDate(parseDate(time), "yyyy-MM-dd");
	}

	public static String getTimePart(String time) {
		return formatDate(parseDate(time), "HH:mm");
	}

	/** Time left until the given server time: "N天N小时N分钟" (at least one unit). */
	public static String formatDuration(String time) {
		// Rounded down to whole minutes, and a past time counts as 0. For example, 1565 min gives
		// "1天2小时5分钟", 1445 min gives "1天5分钟", and 59 s gives "0分钟".
		long left = Math.max(0L, parseDate(time).getTime() - System.currentTimeMillis()) / 60000L;
		long days = left / 1440L, hours = left % 1440L / 60L, minutes = left % 60L;
		StringBuilder sb = new StringBuilder();
		if (days > 0)
			sb.append(days).append("天");
		if (hours > 0)
			sb.append(hours).append("小时");
		if (minutes > 0 || sb.length() == 0)
			sb.append(minutes).append("分钟");
		return sb.toString();
	}

	public static String formatRelativeTime(String time) {
		return formatTime(time);
	}

	/** Whether now, on the server's clock, lies within [start, end]. */
	public static boolean isOngoing(String start, String end) {
		long now = RestRequest.adjustedTime(ApiClient.class);
		// Both ends are inclusive. An unparseable bound becomes the device's current time through
		// parseDate.
		return parseDate(start).getTime() <= now && now <= parseDate(end).getTime();
	}

	public static boolean isNowBetween(String start, String end) {
		return isOngoing(start, end);
	}

	public static boolean isOnAir(String start, String end) {
		return isOngoing(start, end);
	}

	public static boolean isCurrentTime(String start, String end) {
		return isOngoing(start, end);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service, no active network, or one not yet connected, the result is
		// false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the "xp" ad-wall entries show: the app's setting R.bool.umxp_enabled. */
	public static boolean isUmxpEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.umxp_enabled);
	}

	public static boolean shouldShowXp(Context context) {
		return isUmxpEnabled(context);
	}

	/** A random slot in [0, n). */
	public static int randomSlot(int n) {
		// n must be positive, or Random.nextInt throws IllegalArgumentException. All callers share
		// one Random.
		return random.nextInt(n);
	}

	public static void copyToClipboard(Context context, CharSequence text) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces whatever the clipboard held; the clip label is null.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
		// rect must lie inside the bitmap, or Bitmap.createBitmap throws IllegalArgumentException.
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}

	/** A circle cut from the centre of the bitmap; the input is left as it is. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The oval is drawn first as a mask, and SRC_IN then keeps the bitmap only where the oval
		// is opaque. Reversing the order leaves a plain square.
		canvas.drawOval(new RectF(0, 0, side, side), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the square on the longer side. For example, 200×300 gives side 200, left 0 and
		// top 50.
		int left = (bitmap.getWidth() - side) / 2, top = (bitmap.getHeight() - side) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
				new Rect(0, 0, side, side), paint);
		return out;
	}

	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null)
			return null;
		// Also null when BitmapFactory cannot decode the bytes.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap decodeImage(byte[] data) {
		return decodeBitmap(data);
	}

	public static Bitmap toBitmap(byte[] data) {
		return decodeBitmap(data);
	}

	/** A round avatar from encoded image bytes. */
	public static Bitmap toAvatarBitmap(byte[] data) {
		Bitmap bitmap = decodeBitmap(data);
		// Undecodable or null bytes give null rather than throwing.
		return bitmap == null ? null : toRoundBitmap(bitmap);
	}

	public static Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}
}
