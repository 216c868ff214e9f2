/*
 * Loads one page of history entries off the UI thread and merges it into the activity's list.
 * onPreExecute shows a progress dialog, doInBackground requests the page named by activity.page,
 * and onPostExecute adds the items, sets load-more and closes the dialog. errorCode is written by
 * the background call and read afterwards on the UI thread. A value of zero there means the
 * request did not fail.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class HappyBeanHistoryLoader extends AsyncTask {

    private HappyBeanHistoryLoader(HappyBeanHistoryActivity activity) {
        this.activity = activity;
        errorCode = 0;
        message = "";
    }

    HappyBeanHistoryLoader(HappyBeanHistoryActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Turns the 1-based page into an item offset, so page 1 asks from offset 0 and page 3 from
     * offset 40. A RESTException is not rethrown: its status code goes into errorCode and null is
     * returned.
     */
    private ListResult loadPage() {
        ListResult listResult;
        try {
            ApiClient client = new ApiClient(activity);
            // 20 entries per page
            listResult = client.listHappyBeanHistory((activity.page - 1) * 20);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            listResult = null;
        }
        return listResult;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadPage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ListResult listResult = (ListResult) result;
        super.onPostExecute(listResult);
        if (errorCode == 0) {
            // A missing or empty page leaves the list and the load-more setting as they were.
            if (listResult != null && listResult.items != null && listResult.items.size() > 0) {
                // Page 1 replaces the list instead of appending to it, so a refresh does not keep
                // old entries in front of the new ones.
                if (activity.page == 1)
                    activity.items.clear();
                activity.items.addAll(listResult.items);
                activity.listAdapter.notifyDataSetChanged();
                if (listResult.hasMore)
                    activity.listView.setLoadMoreEnabled(true);
                else
                    activity.listView.setLoadMoreEnabled(false);
            }
        } else {
            ToastUtils.showToast(activity, errorCode);
        }
        // Both list spinners are stopped on success, on an empty page and on failure, so neither
        // stays visible.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgressDialog(activity, "\u52A0\u8F7D\u5FEB\u4E50\u8C46\u5386\u53F2");
    }

    final HappyBeanHistoryActivity activity;
    Dialog progressDialog;
    int errorCode;
    String message;
}
