/*
 * Posts a status with a picture for the plain-question fragment while a progress dialog is shown,
 * then toasts success or failure. The dialog is created in onPreExecute on the main thread and
 * cancelled in onPostExecute once the outcome is known. Arguments follow the same seven-slot
 * layout as ShareTopicResultTask, plus fragment.shareParams.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ShareTopicTask3 extends AsyncTask {
    private int errorCode = 0;
    Dialog progressDialog;
    final PlainQuestionActivityFragment fragment;

    private ShareTopicTask3(PlainQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    ShareTopicTask3(PlainQuestionActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    private Topic shareTopic(Object... params) {
        Topic topic;
        try {
            ApiClient apiClient = new ApiClient(fragment.getActivity());
            this.fragment.getActivity();
            // Needs at least seven execute arguments; index 1 is passed as an Object and the other
            // indexes used here must be Strings.
            topic = apiClient.addStatusWithPic((String) params[0], params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[6], this.fragment.shareParams);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.shareTopic(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Topic topic = (Topic) result;
        super.onPostExecute(topic);
        // Success is decided by errorCode alone, so a null topic with no REST error still shows
        // the success toast.
        if (this.errorCode == 0) {
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getActivity(), "分享成功", 1).show();
        } else {
            Toast.makeText(this.fragment.getActivity(), "分享失败，网络可能有问题", 1).show();
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = DialogUtils.createProgressDialog(this.fragment.getActivity(), R.string.progress_loading);
    }
}
