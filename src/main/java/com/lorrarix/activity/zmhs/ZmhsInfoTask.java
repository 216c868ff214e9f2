/*
 * Fetches a ZMHSInfo for the given id off the main thread while a loading dialog is shown. On
 * success it stores the info on the game activity, where ShakeStartListener requires it before a
 * shake can start the game. onPreExecute shows the dialog on the main thread first, doInBackground
 * makes the network call, and onPostExecute closes the dialog and applies the result.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ZmhsInfoTask extends AsyncTask<String, Void, ZMHSInfo> {
    Dialog               progressDialog;
    final MeidiGameActivity activity;
    int                  errorCode = 0;

    private ZmhsInfoTask(MeidiGameActivity activity) {
        super();
        this.activity = activity;
    }

    ZmhsInfoTask(MeidiGameActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final ZMHSInfo doInBackground(String... args) {
        ApiClient client = new ApiClient(activity);
        ZMHSInfo zmhsInfo = null;
        try {
            zmhsInfo = (ZMHSInfo) client.getDynamicObject(args[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return zmhsInfo;
    }

    @Override
    protected final void onPostExecute(ZMHSInfo zmhsInfo) {
        super.onPostExecute(zmhsInfo);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // A failed call leaves errorCode non-zero and the result null, so the activity keeps
        // whatever zmhsInfo it already had and no retry is made.
        if (errorCode == 0 && zmhsInfo != null) {
            activity.zmhsInfo = zmhsInfo;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showLoadingDialog(activity, R.string.tip_loading);
    }

}
