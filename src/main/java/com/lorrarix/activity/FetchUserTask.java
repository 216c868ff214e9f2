/*
 * Loads the current user's record through ApiClient off the UI thread and, on success, stores it
 * on the user-info fragment and binds it to the views. A REST failure leaves its status code in
 * errorCode, which onPostExecute checks to show an error toast instead.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.User;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FetchUserTask extends AsyncTask {
	final UserInfoFragment fragment;
	/**
	 * Zero means no error; written on the worker thread and read afterwards in onPostExecute.
	 */
	int errorCode = 0;

	FetchUserTask(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	private User fetchUser() {
		try {
	
			return new ApiClient(fragment.getActivity()).getUserById(null);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchUser();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		User user = (User) result;
		if (errorCode == 0) {
			if (user != null) {
				fragment.user = user;
				fragment.bindUser(user);
			}
		} else {
			ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
		}
	}
}
