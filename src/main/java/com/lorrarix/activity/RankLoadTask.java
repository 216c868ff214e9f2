/*
 * Loads one page of the points ranking for JiFenRankActivity off the UI thread. onPreExecute shows
 * a progress dialog. doInBackground requests the page from ApiClient.listMoneyRank using an offset
 * derived from activity.page. onPostExecute merges the items into rankList, refreshes the adapter
 * and sets whether more pages can load. A REST failure is stored in errorCode on the worker thread
 * and becomes an error toast on the UI thread.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class RankLoadTask extends AsyncTask {
    Dialog progressDialog;
    final JiFenRankActivity activity;
    int errorCode;
    String pageTag;

    private RankLoadTask(JiFenRankActivity activity) {
        this.activity = activity;
        errorCode = 0;
        pageTag = "";
    }

    RankLoadTask(JiFenRankActivity activity, byte unused) {
        this(activity);
    }

    private ListResult loadRankList() {
        ListResult listResult;
        try {
            ApiClient client = new ApiClient(activity);
            // Pages hold 20 items and are 1-based, so page 1 maps to offset 0 and page 2 to offset
            // 20.
            int offset = (activity.page - 1) * 20;
            listResult = client.listMoneyRank(offset);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            listResult = null;
        }
        return listResult;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadRankList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ListResult listResult = (ListResult) result;
        super.onPostExecute(listResult);
        if (errorCode == 0) {
            // A null or empty result leaves rankList and the load-more setting as they were.
            if (listResult != null && listResult.items.size() > 0) {
                // Page 1 replaces the existing rows; higher pages append.
                if (activity.page == 1)
                    activity.rankList.clear();
                activity.rankList.addAll(listResult.items);
                activity.adapter.notifyDataSetChanged();
                if (listResult.hasMore)
                    activity.listView.setLoadMoreEnabled(true);
                else
                    activity.listView.setLoadMoreEnabled(false);
            }
        } else {
            ToastUtils.showError(activity, errorCode);
        }
        // Both indicators are stopped in every outcome so the list does not stay in its refresh or
        // load-more state, and the dialog is closed last.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, R.string.rank_loading);
    }
}
