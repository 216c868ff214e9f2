/*
 * Loads the contestants for the fragment's phase behind a progress dialog. The list is written
 * straight into fragment.contestants on the background thread. Then the fragment is told to show
 * it, or an error toast appears.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadDataTask extends AsyncTask {
    final MeidiVoteFragment fragment;
    private Dialog progressDialog;
    /**
     * Stays 0 unless a RESTException sets it to a status code; onPostExecute branches only on this
     * value.
     */
    int errorCode;

    private LoadDataTask(MeidiVoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    LoadDataTask(MeidiVoteFragment fragment, byte marker) {
        this(fragment);
    }

    private Void fetchData() {
        try {
            ApiClient client = new ApiClient(fragment.getActivity());
            // The list is stored on the fragment rather than returned, so the result passed to
            // onPostExecute is always null.
            fragment.contestants = client.listMideaContestants(fragment.phaseId);
        } catch(RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            return null;
        }

        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return this.fetchData();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(((Void)result));
        // The progress dialog is closed on success and failure alike, before any other UI update.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        if(errorCode == 0) {
            MeidiVoteFragment.showContestants(fragment);
        }
        else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts; onPostExecute cancels it.
        progressDialog = DialogUtils.showProgressDialog(fragment.getActivity(), R.string.contestants_loading);
    }
}
