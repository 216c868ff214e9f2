/*
 * Loads one page of a user's statuses, 20 per page, and merges it into the activity's list.
 * needRefresh is set before the request and cleared when it completes, so it is true while a load
 * is running. Page 1 clears the old items and shows a loading dialog. An empty first page, a
 * missing result and a request error each produce their own toast. In every case both list
 * indicators are stopped and the dialog is closed.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class TopicStatusLoadTask extends AsyncTask {

    TopicStatusLoadTask(final TAStatusListActivity ataStatusListActivity) {
        // Zero means success; a RESTException replaces it with the HTTP status code.
        errorCode = 0;
        activity = ataStatusListActivity;
    }

    protected final Object doInBackground(Object[] args) {
        return loadTopicStatuses();
    }

    protected final void onPostExecute(Object obj) {
        TopicStatusResult result = (TopicStatusResult) obj;
        super.onPostExecute(result);
        if (errorCode == 0) {
            if (result != null && result.items != null) {
                // Page 1 replaces the list, and an empty first page shows the no-history message.
                if (activity.page == 1) {
                    activity.items.clear();
                    if (result.items.size() == 0) {
                        ToastUtils.showToastRes(activity, R.string.ta_no_history);
                    }
                }
                activity.items.addAll(result.items);
                activity.adapter.notifyDataSetChanged();
                if (result.hasMore) {
                    activity.listView.setLoadMoreEnabled(true);
                } else {
                    activity.listView.setLoadMoreEnabled(false);
                }
            } else {
                // A null result or null item list shows the no-topic message and leaves the
                // existing items alone.
                ToastUtils.showToastRes(activity, R.string.ta_no_topic);
            }
        } else {
            ToastUtils.showError(activity, errorCode);
        }
        // These steps run after every outcome, so the list never stays stuck refreshing and the
        // flag is always cleared.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.needRefresh = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.needRefresh = true;
        if (activity.page == 1) {
            // Only the first page shows a loading dialog; later pages load without one.
            progressDialog = DialogUtils.showLoadingDialog(activity, R.string.loading_tip);
        }
    }

    private TopicStatusResult loadTopicStatuses() {
        TopicStatusResult topicStatusResult;
        try {
            ApiClient apiclient = new ApiClient(activity);
            // The offset is (page - 1) * 20, so page 2 requests from offset 20. The user id is
            // passed as a string.
            topicStatusResult = apiclient.listUserStatuses(
                    (activity.page - 1) * 20, (new StringBuilder()).append(activity.userId)
                            .toString());
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            topicStatusResult = null;
        }
        return topicStatusResult;
    }

    final TAStatusListActivity activity;
    int errorCode;
    Dialog progressDialog;
}
