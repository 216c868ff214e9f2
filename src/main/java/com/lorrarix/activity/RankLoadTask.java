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

    private RankLoadTask(JiFenRankActivity jifenrankactivity) {
        activity = jifenrankactivity;
        errorCode = 0;
        pageTag = "";
    }

    RankLoadTask(JiFenRankActivity jifenrankactivity, byte byte0) {
        this(jifenrankactivity);
    }

    private ListResult loadRankList() {
        ListResult listresult;
        try {
            ApiClient apiclient = new ApiClient(activity);
            int i = (activity.page - 1) * 20;
            listresult = apiclient.listMoneyRank(i);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            listresult = null;
        }
        return listresult;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadRankList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ListResult listresult = (ListResult) obj;
        super.onPostExecute(listresult);
        if (errorCode == 0) {
            if (listresult != null && listresult.items.size() > 0) {
                if (activity.page == 1)
                    activity.rankList.clear();
                activity.rankList.addAll(listresult.items);
                activity.adapter.notifyDataSetChanged();
                if (listresult.hasMore)
                    activity.listView.setLoadMoreEnabled(true);
                else
                    activity.listView.setLoadMoreEnabled(false);
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        } else {
            ToastUtils.showError(activity, errorCode);
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, R.string.rank_loading);
    }
}
