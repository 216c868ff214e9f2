package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PagedResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * AsyncTask that loads one page of an activity's grouped ranking into the rank activity's list and
 * sets which views are visible. It follows the same page rules as LoadRankListTask, with 20 items
 * per page, page 1 replacing and later pages appending. It also handles an empty first page and
 * errors by hiding the list while keeping the title and avatar. A progress dialog wraps the
 * request.
 */
final class LoadRankPageTask extends AsyncTask {

    LoadRankPageTask(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.errorCode = 0;
        this.text = "";
    }

    LoadRankPageTask(final CAICAICAIRankActivity activity, final byte unused) {
        this(activity);
    }

    /**
     * Offset is (page-1)*20, e.g. page 2 gives 20; only the offset is sent, so the page size is
     * decided by getActivityRankGroupRank.
     */
    private PagedResult loadRankPage(final String... params) {
        PagedResult result = null;
        try {
            result = new ApiClient(this.activity)
                    .getActivityRankGroupRank(params[0],
                            (this.activity.page - 1) * 20);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadRankPage((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object resultObject) {
        final PagedResult result = (PagedResult) resultObject;
        super.onPostExecute(result);
        if (this.errorCode == 0) {
            // An empty or null result is treated as "not published" only on page 1; on a later
            // page it just means there is nothing more, and the shown list stays as it is.
            if ((result == null) || (result.getItems().size() <= 0)) {
                if (this.activity.page == 1) {
                    // A fixed message is toasted, and the list is hidden while the title and
                    // avatar stay visible, so the screen still shows the user's own row.
                    ToastUtils.showToast(this.activity, "\u6392\u884c\u699c\u5c1a\u672a\u516c\u5e03");
                    this.activity.rankTitle.setVisibility(View.VISIBLE);
                    this.activity.avatarView.setVisibility(View.VISIBLE);
                    this.activity.listView.setVisibility(View.GONE);
                }
            } else {
                // Page 1 replaces the previous items so a refresh does not duplicate rows.
                if (this.activity.page == 1) {
                    this.activity.items.clear();
                }
                this.activity.items.addAll(result.getItems());
                this.activity.adapter.notifyDataSetChanged();
                // The load-more switch mirrors hasMore, so the list stops asking for pages once
                // the server says the ranking is exhausted.
                if (result.hasMore()) {
                    this.activity.listView.setLoadMoreEnabled(true);
                } else {
                    this.activity.listView.setLoadMoreEnabled(false);
                }
                // A non-empty page makes the title, avatar and list visible together, undoing an
                // earlier hidden state.
                this.activity.rankTitle.setVisibility(View.VISIBLE);
                this.activity.avatarView.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.VISIBLE);
            }
            // Refresh and load-more spinners are ended for both empty and non-empty successful
            // results.
            this.activity.listView.finishRefresh();
            this.activity.listView.finishLoadMore();
        } else {
            // On error the list is hidden, but the spinners are not finished here.
            ToastUtils.showToast(this.activity, this.errorCode);
            this.activity.rankTitle.setVisibility(View.VISIBLE);
            this.activity.avatarView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
        }

        // The progress dialog is closed whatever the outcome, with the checks covering a dialog
        // that is missing or already closed.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = DialogUtils.showProgressDialog(
                this.activity, R.string.rank_loading);
    }

    final CAICAICAIRankActivity activity;

    int errorCode;

    Dialog progressDialog;

    String text;
}
