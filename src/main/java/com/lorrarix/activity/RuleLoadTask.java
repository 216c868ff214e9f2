package com.lorrarix.activity;

import android.os.AsyncTask;

import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

final class RuleLoadTask extends AsyncTask {
    final JiFenRuleActivity activity;

    private RuleLoadTask(JiFenRuleActivity jifenruleactivity) {
        activity = jifenruleactivity;
    }

    RuleLoadTask(JiFenRuleActivity jifenruleactivity, byte byte0) {
        this(jifenruleactivity);
    }

    private String loadRuleText() {
        String s = null;
        try {
            s = (String) new RestRequest(activity).execute("http://app.example:8080/api/static_client_page/view?id=money_rule");
        } catch (RESTException restexception) {
            restexception.printStackTrace();
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadRuleText();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (obj == null) {
            return;
        }
        String s = (new StringBuilder()).append((String) obj)
                .append("<script>")
                .append("function gotoFeedback(){ ")
                .append("window.location.href = 'http://app.example/feedback';")
                .append("}")
                .append("</script>").toString();
        JiFenRuleActivity jifenruleactivity = activity;
        String s1 = null;
        String s2 = s;
        String s3 = "text/html";
        String s4 = "utf8";
        jifenruleactivity.webView.loadDataWithBaseURL(s1, s2, s3, s4, null);
    }
}
