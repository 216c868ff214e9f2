/*
 * Opens the "url" intent extra in a WebView with JavaScript and zoom on, automatic image loading
 * off, and a download listener attached. A WebViewBridge is attached, but onNativeCall does
 * nothing for any command. The back key goes back through the page history and finishes once none
 * is left. onPause stops loading and dismisses the progress dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrarix.R;
import com.welrozo.webbridge.NativeCallback;
import com.welrozo.webbridge.WebViewBridge;

public class WebviewActivity extends BaseActivity implements NativeCallback {
    WebView webView;
   String url;
   Dialog progressDialog;
   private WebViewBridge webBridge;

   /**
    * Goes back one page when the WebView has history, and otherwise finishes the activity.
    */
   final void hasHeaderBar() {
      if(this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
      } else {
         this.finish();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.html_activity);
      this.webView = (WebView)this.findViewById(R.id.webView);
      this.findViewById(R.id.refresh).setOnClickListener(new WebviewBackClickListener(this));
      WebSettings settings = this.webView.getSettings();
      // Images are not fetched automatically when a page loads.
      settings.setLoadsImagesAutomatically(false);
      settings.setJavaScriptEnabled(true);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setUserAgentString("android");
      this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      this.webView.setBackgroundResource(android.R.color.background_dark);
      Intent intent = this.getIntent();
      this.url = intent.getStringExtra("url");
      this.webView.setWebChromeClient(new WebviewChromeClient(this));
      this.webView.setWebViewClient(new WebviewPageClient(this));
      this.webView.setDownloadListener(new WebviewDownloadListener(this));
      this.webBridge = new WebViewBridge(this);
      this.webBridge.attachWebView(this.webView);
      this.webView.loadUrl(this.url);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean consumed = true;
      // Key code 4 is KeyEvent.KEYCODE_BACK, and it is always consumed here.
      if(keyCode == 4) {
         this.hasHeaderBar();
      } else {
         consumed = super.onKeyDown(keyCode, event);
      }

      return consumed;
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.webView.stopLoading();
      // The field is cleared after cancel, so a later pause skips it.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.cancel();
         this.progressDialog = null;
      }

   }

   @Override
   public final void onNativeCall(String command, int callbackId) {
   }
}
