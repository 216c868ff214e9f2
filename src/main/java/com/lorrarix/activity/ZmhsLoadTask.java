/*
 * Fetches a dynamic object by id in the background and opens ZMHSActivity with it when it is a
 * ZMHSInfo. A loading text dialog shows from onPreExecute until onPostExecute, which cancels it
 * whatever the outcome.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ZmhsLoadTask extends AsyncTask {
    private Dialog progressDialog;
    final FTActivityFragment fragment;
    int errorCode = 0;

    private ZmhsLoadTask(FTActivityFragment fTActivityFragment) {
        this.fragment = fTActivityFragment;
    }

    ZmhsLoadTask(FTActivityFragment fTActivityFragment, byte b) {
        this(fTActivityFragment);
    }

    private Object loadZmhsInfo(String... ids) {
        ApiClient client = new ApiClient(fragment.getActivity());
        Object result = null;
        try {
            result = client.getDynamicObject(ids[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast holds when execute receives String arguments, as FtLoginClickListener passes
        // them; only the first id is used.
        return loadZmhsInfo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // After a failed request no screen opens and only the dialog is closed.
        if (errorCode == 0) {
            // Checking the class name before casting lets a null result or any other object type
            // end quietly without opening the screen.
            if (result != null && result.getClass().getName().contains("ZMHSInfo")) {
                Intent intent = new Intent(fragment.getActivity(), ZMHSActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("zmhs", (ZMHSInfo) result);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showLoadingText(fragment.getActivity(), "进入快乐豆讨论区...");
    }
}
