/*
 * Loads one page of points history for JiFenHistoryActivity off the UI thread and merges it into
 * the activity's list. onPreExecute shows a progress dialog. doInBackground asks ApiClient for the
 * page that activity.pageIndex points to. onPostExecute updates historyItems, the adapter and the
 * list's load-more state, then stops the list indicators and closes the dialog. A REST failure is
 * carried from the worker thread to onPostExecute through errorCode.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class HistoryLoadTask extends AsyncTask {
    Dialog progressDialog;
    final JiFenHistoryActivity activity;
    int errorCode;
    String pageTag;

    private HistoryLoadTask(JiFenHistoryActivity activity) {
        this.activity = activity;
        errorCode = 0;
        pageTag = "";
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only selects this overload.
     */
    HistoryLoadTask(JiFenHistoryActivity activity, byte unused) {
        this(activity);
    }

    private ListResult loadHistory() {
        ListResult listResult;
        try {
            ApiClient client = new ApiClient(activity);
            // Pages hold 20 items and pageIndex is 1-based, so page 1 starts at offset 0 and page
            // 3 at offset 40.
            int offset = (activity.pageIndex - 1) * 20;
            listResult = client.listMoneyHistory(offset);
        } catch (RESTException e) {
            e.printStackTrace();
            // The status code is stored so onPostExecute can show the matching error toast on the
            // UI thread.
            errorCode = e.getStatusCode();
            listResult = null;
        }
        return listResult;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadHistory();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ListResult listResult = (ListResult) result;
        super.onPostExecute(listResult);
        if (errorCode == 0) {
            // A null or empty result leaves the rows and the load-more setting as they were.
            if (listResult != null && listResult.items.size() > 0) {
                // Page 1 replaces the current rows; later pages append to them.
                if (activity.pageIndex == 1)
                    activity.historyItems.clear();
                activity.historyItems.addAll(listResult.items);
                activity.historyAdapter.notifyDataSetChanged();
                if (listResult.hasMore)
                    activity.historyList.setLoadMoreEnabled(true);
                else
                    activity.historyList.setLoadMoreEnabled(false);
            }
        } else {
            ToastUtils.showError(activity, errorCode);
        }
        // This runs after success, an empty result and an error alike, so the refresh and
        // load-more indicators always stop.
        activity.historyList.stopRefresh();
        activity.historyList.stopLoadMore();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, "\u52A0\u8F7D\u79EF\u5206\u5386\u53F2");
    }
}
