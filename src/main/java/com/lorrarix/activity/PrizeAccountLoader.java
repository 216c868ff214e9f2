/*
 * Fetches the account and password of a won prize in the background and shows them, with the prize
 * name, on the activity. Errors become a toast with the REST status code. A progress dialog covers
 * the request.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PrizeAccountLoader extends AsyncTask {

    private PrizeAccountLoader(GetFTPrizeActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    PrizeAccountLoader(GetFTPrizeActivity activity, byte unused) {
        this(activity);
    }

    private UserJquanPrize fetchPrizeAccount(String args[]) {
        UserJquanPrize prize;
        try {
            ApiClient client = new ApiClient(activity);
            // Only args[0] is sent. A RESTException stores the status code and returns null.
            prize = client.getUserJquanPrize(args[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            prize = null;
        }
        return prize;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchPrizeAccount((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserJquanPrize prize = (UserJquanPrize) result;
        super.onPostExecute(prize);
        if (errorCode == 0) {
            if (prize != null) {
                // Each label is a fixed prefix followed by the raw value, so a null value shows as
                // "null".
                activity.accountText.setText((new StringBuilder("\u8D26\u53F7\uFF1A")).append(prize.getJquanId()).toString());
                activity.passwordText.setText((new StringBuilder("\u5BC6\u7801\uFF1A")).append(prize.getJquanKey()).toString());
                // The name is taken from activity.currentPrize, not from the fetched object, so
                // currentPrize must already be set when this task finishes.
                activity.showPrizeName(activity.currentPrize.getPrize().getName());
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
    /**
     * Zero means the request did not fail; otherwise it holds the REST status code.
     */
    int errorCode;
}
