package com.lorrarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorrarix.R;
import com.lorrarix.bean.ClientPage;

/**
 * A recommendation that is a page of HTML: extra "topicname" holds the ClientPage. The close
 * button finishes.
 */
public class HtmlRecommActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmlrecomm);
		findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));
		// The extra is required; without it page is null and getHtml fails.
		ClientPage page = (ClientPage) getIntent().getSerializableExtra("topicname");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link loads in this WebView.
		webView.setWebViewClient(new android.webkit.WebViewClient());
		// With a null base URL, relative links in the HTML have nothing to resolve against.
		webView.loadDataWithBaseURL(null, page.getHtml(), "text/html", "utf-8", null);
	}
}
