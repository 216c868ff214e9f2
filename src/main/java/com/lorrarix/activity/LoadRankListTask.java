/*
 * AsyncTask that loads one page of an activity's ranking into the rank activity's list. A progress
 * dialog opens in onPreExecute and is closed after the result is handled. The page comes from
 * activity.page: page 1 replaces the items, and later pages append. The list's load-more switch
 * follows hasMore. On a REST error only a toast is shown.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PagedResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadRankListTask extends AsyncTask {

    LoadRankListTask(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.errorCode = 0;
        this.text = "";
    }

    LoadRankListTask(final CAICAICAIRankActivity activity, final byte unused) {
        this(activity);
    }

    /**
     * Pages are 20 items and 1-based; for page 3 the offset is (3-1)*20 = 40 with a limit of 20.
     */
    private PagedResult loadRankList(final String... params) {
        PagedResult result = null;
        try {
            result = new ApiClient(this.activity).getActivityRank(
                    params[0], (this.activity.page - 1) * 20, 20);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadRankList((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object resultObject) {
        final PagedResult result = (PagedResult) resultObject;
        super.onPostExecute(result);
        if (this.errorCode == 0) {
            // A null or empty page leaves the items and load-more flag untouched, but still ends
            // the refresh and load-more spinners below.
            if (!((result == null) || (result.getItems().size() <= 0))) {
                // Clearing only on page 1 lets a pull-to-refresh reset the list while load-more
                // pages accumulate.
                if (this.activity.page == 1) {
                    this.activity.items.clear();
                }
                this.activity.items.addAll(result.getItems());
                this.activity.adapter.notifyDataSetChanged();
                // Load-more is offered only while the server reports more entries, which stops
                // further page requests at the end.
                if (result.hasMore()) {
                    this.activity.listView.setLoadMoreEnabled(true);
                } else {
                    this.activity.listView.setLoadMoreEnabled(false);
                }
            }
            // Both the refresh and load-more states are ended, because this task serves either
            // gesture.
            this.activity.listView.finishRefresh();
            this.activity.listView.finishLoadMore();
        } else {
            // On error the list's refresh and load-more states are not finished here.
            ToastUtils.showToast(this.activity, this.errorCode);
        }

        // The dialog is closed after both outcomes; the null and isShowing checks cover a dialog
        // that was not created or was already closed.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the request starts, with the rank_loading string resource.
        this.progressDialog = DialogUtils.showProgressDialog(
                this.activity, R.string.rank_loading);
    }

    final CAICAICAIRankActivity activity;

    int errorCode;

    Dialog progressDialog;

    String text;
}
