/*
 * Chrome client for WebviewActivity. Its onJsAlert returns false, which under the WebChromeClient
 * contract leaves JavaScript alerts to the WebView's default handling.
 */
package com.lorrarix.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebviewChromeClient extends WebChromeClient {
	final WebviewActivity activity;

	WebviewChromeClient(final WebviewActivity webviewActivity) {
		this.activity = webviewActivity;
	}

	@Override
	public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
		return false;
	}
}
