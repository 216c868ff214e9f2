package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PrizeAccountLoader extends AsyncTask {

    private PrizeAccountLoader(GetFTPrizeActivity getftprizeactivity) {
        activity = getftprizeactivity;
        errorCode = 0;
    }

    PrizeAccountLoader(GetFTPrizeActivity getftprizeactivity, byte byte0) {
        this(getftprizeactivity);
    }

    private UserJquanPrize fetchPrizeAccount(String as[]) {
        UserJquanPrize userjquanprize;
        try {
            ApiClient apiclient = new ApiClient(activity);
            userjquanprize = apiclient.getUserJquanPrize(as[0]);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            userjquanprize = null;
        }
        return userjquanprize;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchPrizeAccount((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        UserJquanPrize userjquanprize = (UserJquanPrize) obj;
        super.onPostExecute(userjquanprize);
        if (errorCode == 0) {
            if (userjquanprize != null) {
                activity.accountText.setText((new StringBuilder("\u8D26\u53F7\uFF1A")).append(userjquanprize.getJquanId()).toString());
                activity.passwordText.setText((new StringBuilder("\u5BC6\u7801\uFF1A")).append(userjquanprize.getJquanKey()).toString());
                GetFTPrizeActivity getftprizeactivity = activity;
                String s = activity.currentPrize.getPrize().getName();
                getftprizeactivity.showPrizeName(s);
            }
        } else {
            ToastUtils.showToast(activity, errorCode);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProgressDialog(activity, "\u8BF7\u7A0D\u540E...");
    }

    private Dialog progressDialog;
    final GetFTPrizeActivity activity;
    int errorCode;
}
