/*
 * Sends the prize claim built by AddressFormSubmitListener under a progress dialog and reports the
 * outcome. On success it closes the form dialog and sets AddressFormActivity.submitResult to 1. On
 * failure it shows the status-based error and sets submitResult to 2.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserPhysicalPrize;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PrizeSubmitTask extends AsyncTask {
	final AddressFormActivity activity;
	private Dialog loadingDialog;

	PrizeSubmitTask(AddressFormActivity activity) {
		this.activity = activity;
	}

	int errorCode;

	private UserPhysicalPrize submitPrize(String... args) {
		errorCode = 0;
		UserPhysicalPrize info = null;

		try {
			ApiClient client = new ApiClient(activity);
			// args must hold at least six strings in the order type, name, phone, city, district,
			// street; the submit listener passes exactly six.
			info = client.applyPhysicalPrize(args[0], args[1], args[2], args[3], args[4], args[5]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return info;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return submitPrize((String[]) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = DialogUtils.showProgress(activity, "正在提交...");
	}

	@Override
	protected void onPostExecute(Object result) {
		UserPhysicalPrize info = (UserPhysicalPrize) result;
		super.onPostExecute(info);
		if (errorCode == 0) {
			ToastUtils.showToast(activity, "兑奖信息提交成功，根据您填写的联系信息，京东商城将为您配送");
			// submitResult becomes 1 only if the form dialog was still showing. A success after
			// the dialog was dismissed leaves the flag unchanged.
			if (activity.dialog != null && activity.dialog.isShowing()){
				activity.dialog.cancel();
				AddressFormActivity.submitResult = 1;
			}
		} else {
			ToastUtils.showError(activity, errorCode);
			AddressFormActivity.submitResult = 2;
		}
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}
}
