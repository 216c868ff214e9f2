package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the in-app browser goes to the system (browser or download manager).
 */
final class WebviewDownloadListener implements DownloadListener {
	final WebviewActivity activity;

	WebviewDownloadListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the url is used; with no app to open it, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
