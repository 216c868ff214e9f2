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

    private HisUserByNameLoader(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
        errorCode = 0;
    }

    HisUserByNameLoader(HisUserInfoActivity hisuserinfoactivity, byte byte0) {
        this(hisuserinfoactivity);
    }

    private User fetchUserByName(String as[]) {
        User user;
        try {
            ApiClient apiclient = new ApiClient(activity);
            user = apiclient.getUserByNickname(as[0]);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            user = null;
        }
        return user;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchUserByName((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        User user = (User) obj;
        super.onPostExecute(user);
        if (errorCode == 0) {
            if (user != null) {
                activity.userId = user.getId();
                activity.showUser(user);
            }
        } else {
            ToastUtils.showToast(activity, "\u8BE5\u7528\u6237\u4E0D\u5B58\u5728");
            activity.finish();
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
