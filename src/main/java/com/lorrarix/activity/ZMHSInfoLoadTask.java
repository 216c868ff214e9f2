/*
 * Loads a dynamic object for an id while a loading dialog is shown, and opens ZMHSActivity only
 * when the result is a ZMHSInfo. onPreExecute shows the dialog on the UI thread, and
 * doInBackground makes the request and records a REST failure in errorCode. onPostExecute launches
 * the screen, then cancels the dialog. On an error, a null result or another object type, no
 * screen opens, but the dialog is still closed.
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

final class ZMHSInfoLoadTask extends AsyncTask {
	ZMHSInfoLoadTask(CAICAICAIActivity activity) {
		this.activity = activity;
		errorCode = 0;
	}

	private Object requestInfo(String activityId[]) {
		Object zmhsInfo = null;
		try {
			zmhsInfo = (new ApiClient(activity))
					.getDynamicObject(activityId[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return zmhsInfo;
	}

	@Override
	protected final Object doInBackground(Object otherparams[]) {
		// execute() must be given a String[] with the id at index 0; any other array type fails
		// this cast.
		return requestInfo((String[]) otherparams);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		if (errorCode != 0) {
		} else if (obj != null
				&& obj.getClass().getName().contains("ZMHSInfo")) {
			// The cast below depends on the class-name check above, which matches any class whose
			// name contains "ZMHSInfo".
			Intent intent = new Intent(activity, ZMHSActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("zmhs", (ZMHSInfo) obj);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		// The isShowing check skips the cancel when the dialog is no longer on screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog = DialogUtils.showLoadingDialog(activity, "进入讨论区...");
	}

	final CAICAICAIActivity activity;
	private Dialog dialog;
	int errorCode;
}
