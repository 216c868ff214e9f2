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

    private HistoryLoadTask(JiFenHistoryActivity jifenhistoryactivity) {
        activity = jifenhistoryactivity;
        errorCode = 0;
        pageTag = "";
    }

    HistoryLoadTask(JiFenHistoryActivity jifenhistoryactivity, byte byte0) {
        this(jifenhistoryactivity);
    }

    private ListResult loadHistory() {
        ListResult listresult;
        try {
            ApiClient apiclient = new ApiClient(activity);
            int i = (activity.pageIndex - 1) * 20;
            listresult = apiclient.listMoneyHistory(i);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            listresult = null;
        }
        return listresult;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadHistory();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ListResult listresult = (ListResult) obj;
        super.onPostExecute(listresult);
        if (errorCode == 0) {
            if (listresult != null && listresult.items.size() > 0) {
                if (activity.pageIndex == 1)
                    activity.historyItems.clear();
                activity.historyItems.addAll(listresult.items);
                activity.historyAdapter.notifyDataSetChanged();
                if (listresult.hasMore)
                    activity.historyList.setLoadMoreEnabled(true);
                else
                    activity.historyList.setLoadMoreEnabled(false);
            }
            activity.historyList.stopRefresh();
            activity.historyList.stopLoadMore();
        } else {
            ToastUtils.showError(activity, errorCode);
            activity.historyList.stopRefresh();
            activity.historyList.stopLoadMore();
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgress(activity, "\u52A0\u8F7D\u79EF\u5206\u5386\u53F2");
    }
}
