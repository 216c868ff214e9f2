/*
 * Keeps link navigation inside WebviewActivity's WebView and shows a loading dialog for each page
 * load. The dialog is stored in the activity's shared progressDialog field.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrarix.R;
import com.lorrarix.util.DialogUtils;

final class WebviewPageClient extends WebViewClient {
	final WebviewActivity activity;

	WebviewPageClient(final WebviewActivity webviewActivity) {
		this.activity = webviewActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			// Clearing the field lets the next onPageStarted skip the cancel.
			activity.progressDialog = null;
		}
		activity.webView.getSettings().setLoadsImagesAutomatically(true);

	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// An earlier dialog is cancelled before a new one is created, so a page that starts twice
		// leaves only one dialog open.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		activity.progressDialog = DialogUtils.showLoadingDialog(activity,
				R.string.loading);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Records the latest URL on the activity. Returning true after loadUrl keeps the
		// navigation in this WebView.
		activity.url = url;
		view.loadUrl(url);
		return true;
	}
}
