/*
 * Downloads the help page HTML in the background and shows it in the activity's WebView with a
 * small script appended. doInBackground returns the HTML, or null after a RESTException.
 * onPostExecute loads nothing when the result is null.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

final class HelpPageLoader extends AsyncTask {

    private HelpPageLoader(HelpInfoActivity activity) {
        this.activity = activity;
    }

    HelpPageLoader(HelpInfoActivity activity, byte unused) {
        this(activity);
    }

    private String fetchHelpHtml() {
        String html = null;
        try {
            // lets the catch clause below compile
            if (false) {
                throw (RESTException) null;
            }
            // The response is cast straight to String, and the text is also printed to standard
            // output.
            html = (String) (new RestRequest(activity)).execute("http://app.example:8080/api/static_client_page/view?id=help_yly");
            System.out.println(html);
        } catch (RESTException e) {
            e.printStackTrace();
        }
        return html;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchHelpHtml();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            return;
        }
        // The appended script defines gotoFeedback(), which sets window.location to a feedback
        // address, so calling it from the page starts a URL load that the WebView client can
        // catch.
        String html = (new StringBuilder()).append((String) result).append("<script>function gotoFeedback(){ window.location.href = 'http://app.example/feedback';}</script>").toString();
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf8", null);
    }

    final HelpInfoActivity activity;
}
