package com.lorrarix.activity;

import android.os.AsyncTask;

import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

final class HelpPageLoader extends AsyncTask {

    private HelpPageLoader(HelpInfoActivity helpinfoactivity) {
        activity = helpinfoactivity;
    }

    HelpPageLoader(HelpInfoActivity helpinfoactivity, byte byte0) {
        this(helpinfoactivity);
    }

    private String fetchHelpHtml() {
        String s = null;
        try {
            // lets the catch clause below compile
            if (false) {
                throw (RESTException) null;
            }
            s = (String) (new RestRequest(activity)).execute("http://app.example:8080/api/static_client_page/view?id=help_yly");
            System.out.println(s);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchHelpHtml();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (obj == null) {
            return;
        }
        String s = (new StringBuilder()).append((String) obj).append("<script>function gotoFeedback(){ window.location.href = 'http://app.example/feedback';}</script>").toString();
        activity.webView.loadDataWithBaseURL(null, s, "text/html", "utf8", null);
    }

    final HelpInfoActivity activity;
}
