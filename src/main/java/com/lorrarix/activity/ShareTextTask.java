/*
 * Posts a status with a picture through ApiClient for InvitationActivity in the background, with a
 * progress dialog shown while it runs. The status text is the invitation's share content, and the
 * other fields come from the execute arguments. onPostExecute chooses between a success toast and
 * failure toasts based on errorCode, then closes the dialog.
 */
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

    private ShareTextTask(InvitationActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    ShareTextTask(InvitationActivity activity, byte unused) {
        this(activity);
    }

    private Topic loadTopic(String args[]) {
        Topic topic;
        try {
            ApiClient client = new ApiClient(activity);
            HashMap meta = new HashMap();
            // Extra metadata sent with the status: the key "PR" with the value 1.0.
            meta.put("PR", Double.valueOf(1.0D));
            // Reads args[0], args[2], args[3] and args[4], so execute needs at least five strings.
            // args[1] is not read; the invitation's share content is sent in the second position
            // instead.
            topic = client.addStatusWithPic(args[0], activity.invitation.getShareContent(), args[2],
                    args[3], args[4],
                    "DemoApp\u201C\u5BFB\u5B9D\u884C\u52A8\u201D", meta);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadTopic((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Topic) result);
        if (errorCode == 0)
            ToastUtils.show(activity, R.string.share_success);
        else {
            // On failure two toasts are shown: a generic share-failure message, then the
            // status-specific error.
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
