/*
 * Fetches a saved prize-delivery hint in the background under a progress dialog, then copies it
 * into the address form's fields. For the name and the district field, a null value from the
 * server falls back to the signed-in user's data. Local accounts use the locally stored token
 * record; other accounts use the nickname or the profile phone. A failed call leaves the fields
 * untouched and shows a toast instead.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.HintAddress;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class AddressAutoFillTask extends AsyncTask {
	final AddressFormActivity activity;
	private Dialog loadingDialog;

	AddressAutoFillTask(AddressFormActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reset to 0 at the start of each fetch and set to the RESTException status code on failure.
	 */
	int errorCode;

	private HintAddress fetchAddress() {
		errorCode = 0;
		HintAddress info = null;

		try {
			ApiClient client = new ApiClient(activity);
			info = client.getPhysicalPrizeHint();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return info;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchAddress();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = DialogUtils.showProgress(activity, "正在为您自动填充地址");
	}

	@Override
	protected void onPostExecute(Object result) {
		HintAddress info = (HintAddress) result;
		super.onPostExecute(info);
		// The dialog is dismissed first, whatever the outcome, before any field is written.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
		// Only errorCode chooses the failure toast, so a successful call that returns null fills
		// nothing and shows no message.
		if (errorCode == 0) {
			if (info != null) {
				if (info.getName() != null)
					activity.nameField.setText(info.getName());
				else {
					// The same local-account test decides where both fallbacks come from:
					// TokenStore for a local account, the current user object otherwise.
					if (YLYApplication.currentUser.isLocalAccount()) {
						TokenStore ts = TokenStore.getInstance(activity);
						activity.nameField.setText(ts.getRealname());
					} else
						activity.nameField.setText(YLYApplication.currentUser.getNickname());
				}
				activity.phoneField.setText(info.getPostCode());
				activity.cityField.setText(info.getEmail());
				if (info.getPhone() != null)
					activity.districtField.setText(info.getPhone());
				else {
					if (YLYApplication.currentUser.isLocalAccount()) {
						TokenStore ts = TokenStore.getInstance(activity);
						activity.districtField.setText(ts.getPhone());
					} else
						activity.districtField.setText(YLYApplication.currentUser.getProfile().getPhone());
				}

				activity.streetField.setText(info.getAddress());
			}

		} else {
			ToastUtils.showToast(activity, "未找到您的相关收货信息");
		}
	}
}
