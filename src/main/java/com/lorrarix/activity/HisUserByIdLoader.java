/*
 * Fetches one user by numeric id in the background and hands it to the activity for display. A
 * progress dialog is shown in onPreExecute and closed in onPostExecute. A failed request stores
 * its status code in errorCode and is reported as a toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.User;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class HisUserByIdLoader extends AsyncTask {

    private HisUserByIdLoader(HisUserInfoActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    HisUserByIdLoader(HisUserInfoActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Only the first id is used, turned into its decimal string, so 42 is sent as "42". On a
     * RESTException the status code is kept and null is returned.
     */
    private User fetchUserById(Integer ids[]) {
        User user;
        try {
            ApiClient client = new ApiClient(activity);
            user = client.getUserById((new StringBuilder()).append(ids[0]).toString());
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            user = null;
        }
        return user;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchUserById((Integer[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        User user = (User) result;
        super.onPostExecute(user);
        // If errorCode is still zero but the user is null, nothing is shown; the dialog below is
        // closed either way.
        if (errorCode == 0) {
            if (user != null)
                activity.showUser(user);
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
        progressDialog = DialogUtils.showProgressDialog(activity, R.string.progress_loading);
    }

    final HisUserInfoActivity activity;
    Dialog progressDialog;
    int errorCode;
}
