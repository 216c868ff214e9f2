/*
 * Loads the poll activity detail for fragment.activityId off the main thread. On success it stores
 * the detail in fragment.activityInfo and renders it through showInfo; on failure it shows an
 * error toast for the REST status code. errorCode is written in the background step and read in
 * onPostExecute, which AsyncTask runs after doInBackground returns.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadPollDetailTask extends AsyncTask {
    int errorCode;
    final PollActivityFragment fragment;

    private LoadPollDetailTask(PollActivityFragment fragment) {
        super();
        this.errorCode = 0;
        this.fragment = fragment;
    }

    LoadPollDetailTask(PollActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    /**
     * Returns null on failure; the error branch is chosen by errorCode, not by the null result.
     */
    private PollActivityInfo loadPollInfo() {
        PollActivityInfo info = null;
        try {
            ApiClient activityInfo = new ApiClient(this.fragment.getActivity());
            info = activityInfo.getPollActivityDetail(this.fragment.activityId);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadPollInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PollActivityInfo info = (PollActivityInfo) result;
        super.onPostExecute(info);
        // An errorCode of 0 counts as success even when the API returned null, in which case null
        // is stored and passed to showInfo.
        if (this.errorCode == 0) {
            this.fragment.activityInfo = info;
            this.fragment.showInfo(info);
        } else {
            ToastUtils.showError(this.fragment.getActivity(), this.errorCode);
        }
    }
}
