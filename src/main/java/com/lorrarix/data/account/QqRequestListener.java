/*
 * Turns the outcome of an asynchronous QQ API request into a call on the manager's callback,
 * posted through the manager's handler. The tag given at construction selects how a successful
 * response is read. Failures are logged and mapped to codes: HTTP status errors give -4, JSON
 * errors -5, and network, I/O, URL, timeout and unknown failures -2. Nothing is posted while
 * callback is null.
 */
package com.lorrarix.data.account;

import android.os.Bundle;
import android.util.Log;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class QqRequestListener implements IRequestListener {
	/**
	 * Compared with get_simple_userinfo and upload_pic in onComplete; any other tag posts nothing
	 * on success.
	 */
	private String requestTag;
	
	final QqLoginManager manager;
	
	public QqRequestListener(QqLoginManager manager, String tag) {
		this.manager = manager;
		
		requestTag = tag;
	}
	
	@Override
	public final void onHttpStatusException(HttpStatusException e) {
		Log.i("TencentQQ", "IRequestListener.HttpStatusException:" + e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -4));
	}

	@Override
	public final void onNetworkUnavailableException(NetworkUnavailableException e) {
		Log.i("TencentQQ", "IRequestListener.onNetworkUnavailableException:"
				+ e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}

	@Override
	public final void onIOException(IOException e) {
		Log.i("TencentQQ", "IRequestListener.onIOException:" + e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}

	@Override
	public final void onUnknowException(Exception e) {
		Log.i("TencentQQ", "IRequestListener.onUnknowException:"
				+ e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}
	

	@Override
	public final void onMalformedURLException(MalformedURLException e) {
		Log.i("TencentQQ", "IRequestListener.onMalformedURLException"
				+ e.toString());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}

	@Override
	public final void onSocketTimeoutException(SocketTimeoutException e) {
		Log.i("TencentQQ", "IRequestListener.SocketTimeoutException:"
				+ e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}

	@Override
	public final void onConnectTimeoutException(ConnectTimeoutException e) {
		Log.i("TencentQQ", "IRequestListener.onConnectTimeoutException:"
				+ e.getMessage());

		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -2));
	}


	@Override
	public final void onJSONException(JSONException e) {
		Log.i("TencentQQ", "IRequestListener.onJSONException:"
				+ e.getMessage());
		
		if (manager.callback != null) manager.handler.post(new QqErrorCallback(manager, -5));
	}
	
	@Override
	public final void onComplete(JSONObject response) {
		Log.i("TencentQQ", "IRequestListener.onComplete:" + response.toString());
		
		try {
			// getInt throws JSONException when ret is absent, which routes to onJSONException and
			// error -5.
			if (response.getInt("ret") == 0) {
				if (requestTag.equals("get_simple_userinfo")) {
					Bundle result = new Bundle();
					
					// Each getString throws if its field is missing, so the reply becomes error -5
					// rather than a partial Bundle.
					result.putString("nickname", response.getString("nickname"));
					result.putString("gender", response.getString("gender"));
					result.putString("photourl", response.getString("figureurl_qq_2"));

					if (manager.callback != null) manager.handler.post(new QqDataCallback(manager, result));
					
				} else if (requestTag.equals("upload_pic")) {
					Bundle result = new Bundle();
					
					// optString yields an empty string when large_url is missing, so this branch
					// never fails on that field.
					result.putString("photourl", response.optString("large_url"));
					
					if (manager.callback != null) manager.handler.post(new QqDataCallback(manager, result));
				}
			} else {
				// A nonzero ret is reported through onComplete with an empty Bundle, not through
				// onError, so callers must treat absent keys as failure.
				if (manager.callback != null) manager.handler.post(new QqDataCallback(manager, new Bundle()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			// Reuses the JSON failure path so a malformed reply posts error -5 just like an SDK
			// parse failure.
			onJSONException(e);
		}
	}
}
