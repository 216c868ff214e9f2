/*
 * Fetches an object for the id given as the first execute argument while a progress dialog is
 * shown. When the returned object is a ZMHSInfo, it opens ZMHSActivity with it as a parcelable
 * extra. The progress dialog is closed once the task finishes, whatever the result.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class FetchZmhsInfoTask extends AsyncTask {
	final GetFTPrizeActivity activity;
	private Dialog progressDialog;
	int errorCode = 0;

	private FetchZmhsInfoTask(GetFTPrizeActivity activity2) {
		this.activity = activity2;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchZmhsInfo((String[]) params);
	}

	private Object fetchZmhsInfo(String... params) {
		try {
			ApiClient api = new ApiClient(this.activity);
			// params[0] is the only argument read, so callers must pass at least one String.
			return api.getDynamicObject(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// the response type decides whether the discussion screen is opened
		if (this.errorCode == 0 && result != null && result.getClass().getName().contains("ZMHSInfo")) {
			Intent intent = new Intent(this.activity, ZMHSActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("zmhs", (ZMHSInfo) result);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		}
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.cancel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the UI thread and kept in progressDialog so onPostExecute can
		// cancel it.
		this.progressDialog = DialogUtils.showProgressDialog(this.activity, "进入沸腾主义讨论区...");
	}

	FetchZmhsInfoTask(GetFTPrizeActivity activity2, byte b) {
		this(activity2);
	}
}
