package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.HashMap;

final class ShareTextTask extends AsyncTask {
    Dialog progressDialog;
    final InvitationActivity activity;
    int errorCode;

    private ShareTextTask(InvitationActivity invitationactivity) {
        activity = invitationactivity;
        errorCode = 0;
    }

    ShareTextTask(InvitationActivity invitationactivity, byte byte0) {
        this(invitationactivity);
    }

    private Topic loadTopic(String as[]) {
        Topic topic;
        try {
            ApiClient apiclient = new ApiClient(activity);
            HashMap hashmap = new HashMap();
            hashmap.put("PR", Double.valueOf(1.0D));
            topic = apiclient.addStatusWithPic(as[0], activity.invitation.getShareContent(), as[2],
                    as[3], as[4],
                    "DemoApp\u201C\u5BFB\u5B9D\u884C\u52A8\u201D", hashmap);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadTopic((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Topic) obj);
        if (errorCode == 0)
            ToastUtils.show(activity, R.string.share_success);
        else {
            ToastUtils.show(activity, R.string.share_failure);
            ToastUtils.showError(activity, errorCode);
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, "\u53D1\u9001\u4E2D...");
    }
}
