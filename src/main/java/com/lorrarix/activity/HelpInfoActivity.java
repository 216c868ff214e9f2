package com.lorrarix.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The help page, loaded from the server; any link on it opens the feedback screen.
 */
public class HelpInfoActivity extends BaseActivity {
	public WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpinfo);
		MobclickAgent.onEvent(this, "HelpInfoActivity");
		bindBackButton();
		setTitleText(getString(R.string.help_title));
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is on for the page served by the help loader.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpFeedbackClient(this));
		new HelpPageLoader(this, (byte) 0).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng counts the time spent on this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
