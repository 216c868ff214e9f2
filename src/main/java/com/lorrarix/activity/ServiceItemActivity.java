/*
 * Full-screen page that shows a fixed agreement document in a WebView, with a close button and
 * analytics events on create, pause and resume.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class ServiceItemActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_service_item);
    MobclickAgent.onEvent(this, "ServiceItemActivity");
    WebView webView = (WebView)findViewById(R.id.wv_resource);
    // Color 0 is fully transparent, so the layout background shows behind the page; text without a
    // declared charset is read as UTF-8.
    webView.setBackgroundColor(0);
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    webView.loadUrl("http://app.example:8080/api/static_client_page/view?id=agreement_yly");
    findViewById(R.id.ib_close).setOnClickListener(new CloseClickListener4(this));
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
