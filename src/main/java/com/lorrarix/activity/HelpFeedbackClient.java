/*
 * Takes over navigation inside the help WebView, so that any URL load opens the feedback screen
 * instead.
 */
package com.lorrarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.fb.FeedbackAgent;

final class HelpFeedbackClient extends WebViewClient {

    HelpFeedbackClient(HelpInfoActivity helpinfoactivity) {
        activity = helpinfoactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        FeedbackAgent feedbackagent = new FeedbackAgent(activity);
        feedbackagent.startFeedbackActivity();
        // Returning true tells the WebView the load was handled, so it stays on the current page.
        return true;
    }

    final HelpInfoActivity activity;
}
