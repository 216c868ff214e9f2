/*
 * Loads one page of celebrity entries for the activity's program and merges them into the
 * activity's list and adapter. Page 1 acts as a refresh: it shows a loading dialog and clears the
 * old items. Later pages append and use no dialog. When the last page arrives, or the request
 * fails, a fixed built-in account entry is added; on failure this happens only if the list is
 * empty. errorCode is written on the worker thread and read in onPostExecute.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.Celebrity;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.ProgramCelebrity;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;

final class CelebrityListLoadTask extends AsyncTask {

    CelebrityListLoadTask(StarweiboActivity activity) {
        // Zero means success; a RESTException replaces it with the HTTP status code.
        errorCode = 0;
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[]) {
        return loadCelebrities();
    }

    protected final void onPostExecute(Object result) {
        ListResult listResult = (ListResult) result;
        super.onPostExecute(listResult);
        if (errorCode == 0) {
            // Page 1 replaces the list, so the earlier items are dropped before the new ones are
            // added.
            if (activity.page == 1) {
                activity.items.clear();
            }
            if (listResult != null && listResult.items != null && listResult.items.size() > 0) {
                activity.items.addAll(listResult.items);
                activity.adapter.notifyDataSetChanged();
            }
            // Load-more follows the server's hasMore flag and is switched off when the result is
            // null.
            if (listResult != null && listResult.hasMore) {
                activity.listView.setLoadMoreEnabled(true);
            } else {
                activity.listView.setLoadMoreEnabled(false);
            }
            // The fixed entry goes after the final page, or when there is no result or no items.
            // It therefore ends up after the loaded celebrities.
            if (listResult == null || listResult.items == null || !listResult.hasMore) {
                // Append the built-in official account entry
                ProgramCelebrity programCelebrity = new ProgramCelebrity();
                Celebrity celebrity = new Celebrity();
                celebrity.setAvatarUrl("http://media.example/official_avatar.png");
                celebrity.setName("示例账号");
                celebrity.setSinaWeiboScreenName("示例频道");
                celebrity.setTencentName("sample_channel");
                celebrity.setSinaWeiboUid("1000000000");
                programCelebrity.setCelebrity(celebrity);
                activity.items.add(programCelebrity);
                activity.adapter.notifyDataSetChanged();
            }
            // Both indicators are stopped whichever one started this load.
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        } else {
            // Append the built-in official account entry
            ProgramCelebrity programCelebrity = new ProgramCelebrity();
            Celebrity celebrity = new Celebrity();
            celebrity.setAvatarUrl("http://media.example/official_avatar.png");
            celebrity.setName("示例账号");
            celebrity.setSinaWeiboScreenName("示例频道");
            celebrity.setTencentName("sample_channel");
            celebrity.setSinaWeiboUid("1000000000");
            programCelebrity.setCelebrity(celebrity);
            // On error the fixed entry is added only to an empty list, so a failed later page
            // leaves the items already shown untouched.
            if (activity.items.isEmpty()) {
                activity.items.add(programCelebrity);
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
        // Only a page-1 load creates a dialog, so the null check covers later pages.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.page == 1) {
            // Only the first page shows a blocking loading dialog; load-more requests run without
            // one.
            progressDialog = DialogUtils.showLoadingDialog(activity, R.string.loading_tip);
        }
    }

    private ListResult loadCelebrities() {
        ListResult listResult;
        try {
            // Both token singletons are looked up here, but their results are not kept.
            QqOAuthToken.getInstance(activity);
            WeiboOAuthToken.getInstance(activity);
            // pendingItems is replaced with a fresh empty list before each request, and this runs
            // on the worker thread.
            activity.pendingItems = new ArrayList<ProgramCelebrity>();
            ApiClient client = new ApiClient(activity);
            // With a page size of 20, the offset is (page - 1) * 20. For example, page 3 requests
            // 20 items starting at offset 40.
            listResult = client.listProgramCelebrities(activity.programId,
                    (activity.page - 1) * 20, 20);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            listResult = null;
        }
        return listResult;
    }

    final StarweiboActivity activity;
    int errorCode;
    Dialog progressDialog;
}
