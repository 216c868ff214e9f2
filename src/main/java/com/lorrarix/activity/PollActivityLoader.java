/*
 * Loads one poll's detail in the background for ActivityEventRealTimeFragment while a loading
 * dialog is shown. onPreExecute opens the dialog, doInBackground passes the first Integer
 * parameter to ApiClient, and onPostExecute hands a successful result to the fragment's showPoll
 * and then closes the dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class PollActivityLoader extends AsyncTask {

    final ActivityEventRealTimeFragment fragment;
    Dialog loadingDialog;
    /**
     * Stays 0 unless the request throws a RESTException, in which case it holds that status code
     * and the result is not shown.
     */
    int errorCode = 0;
    
	private PollActivityLoader(final ActivityEventRealTimeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	PollActivityLoader(final ActivityEventRealTimeFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	protected final void onPreExecute(){
		super.onPreExecute();
		this.loadingDialog = DialogUtils.showLoadingDialog(this.fragment.getActivity(),"获取题目中...");
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
        if (this.errorCode == 0 && result != null) {
            this.fragment.showPoll((PollActivityInfo) result);
        }

        // The dialog is closed whether or not the load succeeded.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
	}

	private PollActivityInfo fetchPollActivity(Integer... params) {
		PollActivityInfo pollActivity = null;
		try {
			ApiClient api = new ApiClient(fragment.getActivity());
			pollActivity = api.getPollActivityDetail(params[0]);
		} catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
		}
		return pollActivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchPollActivity((Integer[]) params);
	}
}
