/*
 * Web view client for JiFenRuleActivity that opens the feedback screen whenever the page tries to
 * navigate, instead of loading the link.
 */
package com.lorrarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.fb.FeedbackAgent;

final class FeedbackWebViewClient extends WebViewClient {
    final JiFenRuleActivity activity;

    FeedbackWebViewClient(JiFenRuleActivity jifenruleactivity) {
        activity = jifenruleactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview,
            String s) {
        (new FeedbackAgent(activity)).startFeedbackActivity();
        // Returning true tells WebView the navigation was handled, so the requested URL itself is
        // not loaded.
        return true;
    }
}
