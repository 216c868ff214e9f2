/*
 * Downloads the points rule page as HTML in the background and shows it in JiFenRuleActivity's
 * WebView. Before the page is displayed, a script is appended that defines gotoFeedback, which
 * navigates to a feedback URL.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

final class RuleLoadTask extends AsyncTask {
    final JiFenRuleActivity activity;

    private RuleLoadTask(JiFenRuleActivity activity) {
        this.activity = activity;
    }

    RuleLoadTask(JiFenRuleActivity activity, byte unused) {
        this(activity);
    }

    private String loadRuleText() {
        String html = null;
        try {
            html = (String) new RestRequest(activity).execute("http://app.example:8080/api/static_client_page/view?id=money_rule");
        } catch (RESTException e) {
            // A failure is only logged, so html stays null and onPostExecute then leaves the
            // WebView unchanged.
            e.printStackTrace();
        }
        return html;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadRuleText();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            return;
        }
        // The script is appended after the downloaded markup, so gotoFeedback exists once the page
        // has loaded.
        String html = (new StringBuilder()).append((String) result)
                .append("<script>")
                .append("function gotoFeedback(){ ")
                .append("window.location.href = 'http://app.example/feedback';")
                .append("}")
                .append("</script>").toString();
        // The page is loaded from the string rather than from its URL, so the appended script is
        // part of the displayed document.
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf8", null);
    }
}
