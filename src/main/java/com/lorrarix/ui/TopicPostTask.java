/*
 * Posts a status with a picture URL on a background thread for the feed currently selected in the
 * owning FeedWaterfallAdapter, and shows a progress dialog while it runs. onPreExecute opens the
 * dialog and postTopic calls ApiClient. onPostExecute then toasts success or failure according to
 * errorCode and closes the dialog.
 */
package com.lorrarix.ui;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class TopicPostTask extends AsyncTask {

    Dialog progressDialog;
    int errorCode = 0;
    final FeedWaterfallAdapter owner;

    private TopicPostTask(FeedWaterfallAdapter owner) {

        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    TopicPostTask(FeedWaterfallAdapter owner, byte marker) {
        this(owner);
    }

    private Topic postTopic(String... p) {
        Topic t = null;
        try {
            ApiClient apiClient = new ApiClient(owner.activity);
            // params must hold at least five strings. The image URL and topic name come from
            // owner.currentFeed, which must be set before execute, as FeedMenuClickListener does
            // when the share sheet opens.
            t = apiClient.addStatusWithPicUrl(p[0], owner.currentFeed.getTitleImageUrl(), p[2], p[3], p[4], owner.currentFeed.getProgram().getTopicName(), owner.extras);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }

        return t;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return postTopic((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Topic t = (Topic) result;
        super.onPostExecute(t);
        // Success is judged by errorCode staying 0, not by whether a Topic came back.
        if (this.errorCode == 0) {
            ToastUtils.showMessageRes(owner.activity, R.string.share_success);
        } else {
            ToastUtils.showMessageRes(owner.activity, R.string.share_failure);
            // On failure a generic failure toast is shown first, followed by a message for the
            // status code.
            ToastUtils.showError(owner.activity, this.errorCode);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(owner.activity, "发送中...");
    }
}
