package com.lorrarix.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class ServiceItemActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.fragment_service_item);
    MobclickAgent.onEvent(this, "ServiceItemActivity");
    WebView localWebView = (WebView)findViewById(R.id.wv_resource);
    localWebView.setBackgroundColor(0);
    localWebView.getSettings().setDefaultTextEncodingName("utf-8");
    localWebView.loadUrl("http://app.example:8080/api/static_client_page/view?id=agreement_yly");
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
