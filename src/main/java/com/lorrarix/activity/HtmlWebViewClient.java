/*
 * Keeps link navigation inside the fragment's WebView by loading every requested URL in the same
 * view.
 */
package com.lorrarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlWebViewClient extends WebViewClient {
    final HtmlviewFragment fragment;

    HtmlWebViewClient(HtmlviewFragment htmlviewfragment) {
        fragment = htmlviewfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        // True tells WebView the request was already handled by the loadUrl call above.
        return true;
    }
}
