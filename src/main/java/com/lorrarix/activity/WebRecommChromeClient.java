/*
 * Leaves JavaScript alerts to WebView's default handling by returning false from onJsAlert.
 */
package com.lorrarix.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebRecommChromeClient extends WebChromeClient {

	final WebRecommActivity activity;

	WebRecommChromeClient(WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	@Override
	public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
		return false;
	}

}
