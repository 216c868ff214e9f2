/*
 * Activity that shows the game rules page in a WebView over a decoded background image, with a
 * close button handled by XunBaoGuideCloseListener. Each create records an analytics event, and
 * pause and resume report the page session.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lorrarix.R;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class XunBaoGuideActivity extends BaseActivity {


	private WebView webView;
	/**
	 * A style block with white text and links, a transparent body and gradient horizontal rules,
	 * built once per instance in the constructor.
	 */
	private final String css;


	public XunBaoGuideActivity() {
		css = "<style>a{color:#FFFFFF;}hr {margin-top:20px;margin-bottom:20px;margin-left:-27px;margin-right:-27px;height:1px;border:0;background:-webkit-linear-gradient(left,rgba(255,255,255,0) 0,rgba(0,0,0,1) 50%,rgba(255,255,255,0) 100%);}body{margin:10px;font-size:16px;color:#FFFFFF;background-color:transparent}h3{color:#FFFFFF;margin-bottom:5px}p{margin-top:5px;margin-bottom:5px;color:#FFFFFF;}h2{margin-bottom:5px;font-size:20px;color:#FFFFFF;}h1{margin-bottom:5px;font-size:20px;color:#FFFFFF;}}</style>";		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"XunBaoGuideActivity");
        setContentView(R.layout.xunbaoguide);
        View titleBarLayout = findViewById(R.id.xunbaoguide);
        // The background bitmap is decoded through BitmapUtils and wrapped as a drawable for the
        // guide container view.
        titleBarLayout.setBackgroundDrawable(new BitmapDrawable(
                BitmapUtils.decodeResource(getResources(), R.drawable.adhudong_bg)));
        
    	webView = (WebView) findViewById(R.id.webview);
    	// Zero alpha makes the WebView transparent, so the decoded background shows through.
    	webView.setBackgroundColor(0x00000000);
    	webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    	// JavaScript is enabled for the loaded page, and utf-8 is the default text encoding when a
    	// page declares none.
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setDefaultTextEncodingName("utf-8");
    	webView.loadUrl("http://portal.example:8080/api/static_client_page/view?id=gamerule_yly");
        findViewById(R.id.close_btn).setOnClickListener(new XunBaoGuideCloseListener(this));
    }


	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
