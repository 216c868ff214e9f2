/*
 * Shows the points rules in a WebView with a transparent background and JavaScript enabled.
 * RuleLoadTask is started once the view is set up, and the back image finishes the activity.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class JiFenRuleActivity extends BaseActivity implements View.OnClickListener {
	WebView webView;
	
	@Override
	public void onClick(View v) {
		// Only the back image reacts; any other id falls through and does nothing.
		switch(v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen_rule);

		MobclickAgent.onEvent(this, "JiFenRuleActivity");
		bindBackButton();

		webView = (WebView) findViewById(R.id.web_view);
		// Colour 0 is fully transparent ARGB, so the layout background shows through the page.
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FeedbackWebViewClient(this));
		
		new RuleLoadTask(this, (byte) 0).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
