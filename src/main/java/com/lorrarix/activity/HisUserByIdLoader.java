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

    private HisUserByIdLoader(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
        errorCode = 0;
    }

    HisUserByIdLoader(HisUserInfoActivity hisuserinfoactivity, byte byte0) {
        this(hisuserinfoactivity);
    }

    private User fetchUserById(Integer ainteger[]) {
        User user;
        try {
            ApiClient apiclient = new ApiClient(activity);
            user = apiclient.getUserById((new StringBuilder()).append(ainteger[0]).toString());
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            user = null;
        }
        return user;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchUserById((Integer[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        User user = (User) obj;
        super.onPostExecute(user);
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
