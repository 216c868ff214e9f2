package com.lorrarix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lorrarix.R;

/**
 * Short toasts. The int overloads take either a string resource id (0x7fxxxxxx) or an error code:
 * a server code (30xxx, 50xxx) or a transport code of RESTException (-2 I/O, -3 HTTP 500,
 * -4 HTTP 401, -5 unreadable answer); each is shown as its message.
 */
public final class ToastUtils {

	private ToastUtils() {
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolved through getMessage, so an unknown error code still shows a generic message instead
	 * of failing.
	 */
	public static void show(Context context, int resOrCode) {
		show(context, getMessage(context, resOrCode));
	}

	/**
	 * Every String alias below shows the text as is. Every int alias resolves it through
	 * getMessage first.
	 */
	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resOrCode) {
		show(context, resOrCode);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, int resOrCode) {
		show(context, resOrCode);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showError(Context context, int code) {
		show(context, code);
	}

	public static void showErrorToast(Context context, int code) {
		show(context, code);
	}

	public static void showErrorCodeToast(Context context, int code) {
		show(context, code);
	}

	public static void showRes(Context context, int res) {
		show(context, res);
	}

	public static void showResource(Context context, int res) {
		show(context, res);
	}

	public static void showResourceToast(Context context, int res) {
		show(context, res);
	}

	public static void showToastRes(Context context, int res) {
		show(context, res);
	}

	public static void showTextRes(Context context, int res) {
		show(context, res);
	}

	public static void showMessageRes(Context context, int res) {
		show(context, res);
	}

	/** Shows a view (the volume overlay) as a toast in the middle of the screen. */
	public static void showView(Context context, View view) {
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Centred, overriding the default bottom position of toasts.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** The text for a string resource id or an error code. */
	public static String getMessage(Context context, int resOrCode) {
		// A resource id carries package 0x7f in its top byte, e.g. 0x7f0e0012 >>> 24 = 0x7f. Here
		// -2 gives 0xff and 30301 gives 0, so error codes never match.
		if ((resOrCode >>> 24) == 0x7f)
			return context.getString(resOrCode);
		String app = context.getString(R.string.app_name);
		switch (resOrCode) {
		case -2:
			return "网络连接失败，请检查网络后重试";
		case -3:
			return "服务器出错了，请稍后再试";
		case -4:
			return "登录已失效，请重新登录";
		case -5:
			return "数据解析出错，请稍后再试";
		case 30301:
			return "此第三方账号/手机已经绑定了另外一个" + app + "用户";
		case 30302:
			return "该用户已经与其他第三方帐号/手机绑定";
		case 30601:
			return "很遗憾，您没有抽奖机会了";
		case 30701:
			return "昵称已被占用";
		case 30911:
			return "您已是VIP用户，已绑定了手机";
		case 30912:
			return "该手机号码已绑定过其他用户(请5分钟后再试)";
		case 30913:
			return "你今天申请次数过多，休息下吧，明天再试吧";
		case 30914:
			return "请在上次提交申请后过5分钟后再试";
		case 30915:
			return "该手机号码有问题(请5分钟后再试)";
		case 30916:
			return "输入的验证码不正确(请5分钟后再试)";
		case 50100:
			return "该账号尚未注册" + app;
		case 50201:
			return "该商品已被抢光，暂无库存";
		default:
			// An unknown negative code is treated as a network failure and an unknown positive one
			// as a failed operation. Both show the code, e.g. -7 gives "…(-7)".
			if (resOrCode < 0)
				return "网络请求失败，请稍后再试(" + resOrCode + ")";
			return "操作失败，请稍后再试(错误码" + resOrCode + ")";
		}
	}
}
