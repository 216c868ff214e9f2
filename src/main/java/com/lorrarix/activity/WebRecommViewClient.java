/*
 * Keeps one loading dialog per page load in the activity's progressDialog field. Every clicked
 * link loads inside the same WebView and is recorded in the activity's url.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrarix.R;
import com.lorrarix.util.DialogUtils;

final class WebRecommViewClient extends WebViewClient {
	final WebRecommActivity activity;

	WebRecommViewClient(WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Cancels any dialog left from a previous load, so only one shows.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		activity.progressDialog = DialogUtils.showLoading(activity, R.string.loading);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.url = url;
		view.loadUrl(url);
		// Returning true tells WebView the load was handled here.
		return true;
	}
}
