/*
 * Fetches cookies through ApiClient.getMwebCookies() in the background and passes them to the
 * pending JavaScript callback as a JSONArray. On success it also logs document.cookie to the page
 * console; after a REST error the callback receives null.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

import org.json.JSONArray;

final class WebRecommRequestTask extends AsyncTask<Object, Void, Object> {
	/**
	 * Stays at its default of 0 unless a RESTException sets it to the response status code.
	 */
	int errorCode;
	final WebRecommActivity activity;

	private WebRecommRequestTask(final WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	// 供同包的类创建任务
	WebRecommRequestTask(final WebRecommActivity webRecommActivity, byte unused) {
		this(webRecommActivity);
	}

	private Object loadData() {
		Object result = null;
		ApiClient client = new ApiClient(activity);
		try {
			result = client.getMwebCookies();
		} catch (RESTException e) {
			errorCode = e.getStatusCode();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadData();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (errorCode == 0) { // 获取到cookies之后，执行js回调，并且调用js显示cookies
			activity.webBridge.returnArrayResult(activity.jsCallbackId,
					(JSONArray) result);
			activity.webView
					.loadUrl("javascript:console.log(\"js:\" + document.cookie);");
		} else { // 未获取到cookies(出现异常)，执行失败回调
			activity.webBridge.returnArrayResult(activity.jsCallbackId,
					(JSONArray) null);
		}
	}

}
