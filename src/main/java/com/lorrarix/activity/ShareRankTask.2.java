package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ShareRankTask extends AsyncTask {
    Dialog progressDialog;
    private int errorCode;
    final JiFenRankActivity activity;

    private ShareRankTask(JiFenRankActivity jifenrankactivity1) {
        activity = jifenrankactivity1;
    }

    ShareRankTask(JiFenRankActivity jifenrankactivity1, byte byte0) {
        this(jifenrankactivity1);
    }

    private Topic shareRank(Object aobj[]) {
        Topic topic;
        try {
            ApiClient apiclient = new ApiClient(activity);
            topic = apiclient.addStatusWithPic((String) aobj[0], aobj[1], (String) aobj[2],
                    (String) aobj[3], (String) aobj[4], "DemoApp", activity.shareParams);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return shareRank(aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Topic) obj);
        if (errorCode == 0)
            Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", 1).show();
        else
            Toast.makeText(activity, "\u5206\u4EAB\u5931\u8D25\uFF0C\u7F51\u7EDC\u53EF\u80FD\u6709\u95EE\u9898", 1).show();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, "\u5206\u4EAB\u6392\u884C\u699C...");
    }
}
