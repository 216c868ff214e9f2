/*
 * Loads the current EPG list in the background and puts it into the fragment's list. onPreExecute
 * shows a loading dialog and doInBackground fetches the list through ApiClient. onPostExecute
 * either replaces the fragment's items and refreshes its adapter or shows an error toast, then
 * ends the list's refresh state and closes the dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class EpgListLoadTask extends AsyncTask {
    final EPGListFragment fragment;
    Dialog progressDialog;
    int errorCode = 0;

    private EpgListLoadTask(EPGListFragment epgListFragment) {
        fragment = epgListFragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    EpgListLoadTask(EPGListFragment epgListFragment, byte byte0) {
        this(epgListFragment);
    }

    private List loadEpgList() {
        List epgs = null;
        ApiClient client = new ApiClient(fragment.getActivity());
        try {
            epgs = client.listCurrentEpg();
        } catch (RESTException e) {
            e.printStackTrace();
            // A failed request leaves the list null and records the status code, and onPostExecute
            // checks that code rather than the list.
            errorCode = e.getStatusCode();
        }
        return epgs;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadEpgList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List buffers = ((List) obj);
        super.onPostExecute(buffers);

        if (errorCode == 0) {
            this.fragment.items.clear();
            this.fragment.items.addAll(buffers);
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(this.fragment.getActivity(), errorCode);
        }
        // This runs on both paths, so the refresh indicator stops even after an error.
        this.fragment.listView.onRefreshComplete();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showLoadingDialog(this.fragment.getActivity(), R.string.loading);
    }
}
