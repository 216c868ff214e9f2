/*
 * Looks a user up by nickname in the background and shows the result on the activity. The activity
 * is closed when the lookup fails. A progress dialog covers the request, and a failure's status
 * code is kept in errorCode.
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

final class HisUserByNameLoader extends AsyncTask {

    private HisUserByNameLoader(HisUserInfoActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    HisUserByNameLoader(HisUserInfoActivity activity, byte unused) {
        this(activity);
    }

    private User fetchUserByName(String args[]) {
        User user;
        try {
            ApiClient client = new ApiClient(activity);
            // Only the first argument is sent as the nickname.
            user = client.getUserByNickname(args[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            user = null;
        }
        return user;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchUserByName((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        User user = (User) result;
        super.onPostExecute(user);
        if (errorCode == 0) {
            if (user != null) {
                // The id is stored on the activity before display, so the status-list click
                // listeners, which read userId, use the user that was found.
                activity.userId = user.getId();
                activity.showUser(user);
            }
        } else {
            // Every failure, whatever its status code, shows the same fixed message and finishes
            // the activity.
            ToastUtils.showToast(activity, "\u8BE5\u7528\u6237\u4E0D\u5B58\u5728");
            activity.finish();
        }
        // The dialog is closed on success and on failure; on failure this runs after finish().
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
