/*
 * Fetches the apply info for one id, stores it on the activity, and then chains LoadFieldListTask
 * to fetch that info's form fields. The id is the first string passed to execute. A REST failure
 * records its status code, and onPostExecute then shows an error toast instead of chaining on.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadApplyInfoTask extends AsyncTask {
    final ZMHSActivity activity;
    int errorCode;

    private LoadApplyInfoTask(ZMHSActivity activity) {
        super();
        errorCode = 0;
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    LoadApplyInfoTask(ZMHSActivity activity, byte marker) {
        this(activity);
    }

    private ApplyInfo loadApplyInfo(String[] ids) {
        try {
            ApiClient client = new ApiClient(this.activity);
            // Only ids[0] is read, so execute must be given at least one id.
            return client.getApplyInfo(ids[0]);
        }
        catch(RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            return null;
        }
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadApplyInfo(((String[])params));
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(((ApplyInfo)result));
        // A null result with errorCode still 0 also takes this branch, and the toast then gets
        // code 0.
        if(this.errorCode != 0 || result == null) {
            ToastUtils.showError(this.activity, this.errorCode);
        }
        else {
            // applyInfo must be set before LoadFieldListTask runs, because that task reads the
            // form id from the activity and not from its execute argument.
            this.activity.applyInfo = ((ApplyInfo)result);
            new LoadFieldListTask(this.activity, ((byte)0)).execute(new ApplyInfo[]{this.activity.applyInfo});
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
