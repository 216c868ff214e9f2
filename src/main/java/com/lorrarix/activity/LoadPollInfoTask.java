/*
 * AsyncTask that reloads the fragment's poll details and hands them to the fragment. The
 * background call uses the fragment's activityId and records a REST status code on failure. On the
 * UI thread the result is always stored in fragment.pollInfo; it is then bound on success, and a
 * toast for the status code is shown on failure.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadPollInfoTask extends AsyncTask {
    private LoadPollInfoTask(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    LoadPollInfoTask(final CircleQuestionActivityFragment fragment, final byte unused) {
        this(fragment);
    }

    /**
     * The activity id is read from the fragment when the task runs, not when the task is built.
     */
    private PollActivityInfo loadPollInfo() {
        PollActivityInfo info = null;
        try {
            info = new ApiClient(this.fragment.getActivity())
                    .getPollActivityDetail(this.fragment.activityId);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return info;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadPollInfo();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final PollActivityInfo info = (PollActivityInfo) result;
        super.onPostExecute(info);
        // pollInfo is overwritten even on failure, when it becomes null, before the error check.
        this.fragment.pollInfo = info;
        if (this.errorCode == 0) {
            this.fragment.bindPollInfo(this.fragment.pollInfo);
        } else {
            // The toast text is chosen by ToastUtils from the numeric status code.
            ToastUtils.showToast(this.fragment.getActivity(),
                    this.errorCode);
        }
    }

    final CircleQuestionActivityFragment fragment;
    /**
     * Left at its default of 0 unless a RESTException sets it, so 0 means success.
     */
    int errorCode;
}
