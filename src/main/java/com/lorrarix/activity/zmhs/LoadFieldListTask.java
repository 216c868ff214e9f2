/*
 * Second step after LoadApplyInfoTask. It takes the dynamic form id from the apply info already
 * stored on the activity and fetches the form fields. It stores them with that info in applyArgs
 * under "baomin" and "other". It ignores its execute argument, so activity.applyInfo must be set
 * before execute. A REST failure leaves applyArgs unchanged and shows an error toast.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.FieldInfo;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the dynamic form fields for activity.applyInfo and puts them, with the apply info, into
 * applyArgs.
 */
final class LoadFieldListTask extends AsyncTask {
    final ZMHSActivity activity;
    int errorCode;

    private LoadFieldListTask(ZMHSActivity activity) {
        super();
        errorCode = 0;
        this.activity = activity;
    }

    LoadFieldListTask(ZMHSActivity activity, byte marker) {
        this(activity);
    }

    private ListResult loadFieldList() {
        try {
            ApiClient client = new ApiClient(this.activity);
            // applyInfo is read on the background thread, so it must not be cleared while the task
            // runs.
            return client.getDynamicFormFields(this.activity.applyInfo.getDynamicFormId());
        }
        catch(RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            return null;
        }
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadFieldList();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(((ListResult)result));
        if(this.errorCode == 0) {
            // The items are copied into an ArrayList, which is Serializable, for putSerializable;
            // each cast checks that an item is a FieldInfo.
            ArrayList fields = new ArrayList();
            List items = ((ListResult)result).items;
            int i;
            // When errorCode is 0 the result is used as non-null; an empty items list stores an
            // empty field list.
            for(i = 0; i < items.size(); ++i) {
                fields.add(((FieldInfo)items.get(i)));
            }

            this.activity.applyArgs.putSerializable("baomin", fields);
            // The apply info is stored under "other" next to the fields, so anything reading
            // applyArgs gets both.
            this.activity.applyArgs.putSerializable("other", this.activity.applyInfo);
        }
        else {
            ToastUtils.showError(this.activity, this.errorCode);
        }
    }
}
