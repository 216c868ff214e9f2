package com.lorrarix.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorrarix.R;

/**
 * Shows an HTML page that the opener passes in: extra "title" (String) and "html" (a String put
 * as Serializable). Links open in place.
 */
public class HtmlviewActivity extends BaseActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmlview);
		bindBackButton();
		// A missing title gives null, which leaves the title empty.
		setTitleText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new android.webkit.WebViewClient());
		// The html extra must be a String; a missing one passes null.
		webView.loadDataWithBaseURL(null, (String) getIntent().getSerializableExtra("html"), "text/html", "utf-8", null);
	}
}
