/*
 * Runs the participation call off the main thread and shows a loading dialog for its whole span.
 * It then stores the returned share title on the fragment. errorCode is written in the background
 * step and read in onPostExecute, and AsyncTask runs those two in that order, so the read sees the
 * write.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ShareInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

/**
 * Registers participation in the score activity for fragment.scoreId and keeps the returned share
 * title.
 */
final class ActivityEventLoadTask2 extends AsyncTask {
	final ActivityEventRealTimeFragment fragment;
	Dialog loadingDialog;

	ActivityEventLoadTask2(ActivityEventRealTimeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Zero means the call returned normally. Otherwise it holds the HTTP status taken from the
	 * RESTException.
	 */
	int errorCode;

	private ShareInfo fetchEvent() {
		errorCode = 0;
		ShareInfo shareInfo = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			shareInfo = client.participateScoreActivity(fragment.scoreId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return shareInfo;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchEvent();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = DialogUtils.showLoading(fragment.getActivity(), "创建中...");
	}

	@Override
	protected void onPostExecute(Object obj) {
		ShareInfo shareInfo = (ShareInfo) obj;
		super.onPostExecute(shareInfo);
		// A null result with errorCode 0 leaves shareTitle unchanged, and a failure shows nothing
		// to the user.
		if (errorCode == 0)
			if (shareInfo != null)
				fragment.shareTitle = shareInfo.getTitle();

		// The dialog is closed after the title is stored, on success and on failure alike.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}

}
