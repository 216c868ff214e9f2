/*
 * Last step of registration: uploads gender, bio, district, phone number and an optional photo as
 * the new user's profile. On success it sets YLYApplication.currentUser, broadcasts the login
 * action and finishes RegisterActivity. onPreExecute runs on the UI thread and prepares the photo
 * bytes from the imageLoader result for the upload in the background. errorCode carries any REST
 * status code to onPostExecute.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageResult2;
import com.welrozo.restclient.RESTException;

final class SaveProfileTask extends AsyncTask<Void, Integer, User> {
	
	final RegisterActivity activity;
	Dialog progressDialog;
	/**
	 * Filled in onPreExecute and read in the background; stays null when there is no photo URL or
	 * the loader returns no image.
	 */
	private byte[] photoBytes;
	int errorCode = 0;
	
	SaveProfileTask(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	private User saveProfile() {
		User user = null;
		try {
			String bio = activity.accountExtras.getString("bio");
			// A missing district_id falls back to 0.
			int districtId = activity.accountExtras.getInt("district_id", 0);
			// Stays U when neither gender button is checked; the male button is tested first.
			String gender = "U";
			if (activity.maleButton.isChecked()) {
				gender = "M";
			}
			else if (activity.femaleButton.isChecked()) {
				gender = "F";
			}
			ApiClient client = new ApiClient(activity);
			user = client.updateUserProfile(gender, bio, null, districtId, null, 
					activity.phoneNumber, photoBytes);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		
		return user;
	}
	
	@Override
	protected User doInBackground(Void... params) {
		return saveProfile();
	}
	
	@Override
	protected void onPostExecute(User user) {
		super.onPostExecute(user);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		
		if (errorCode == 0) {
			YLYApplication.currentUser = user;
			Intent intent = new Intent("com.lorrarix.login.LOGIN_BROCAST");
			activity.getApplicationContext().sendBroadcast(intent);
			activity.finish();
		}
		else if (errorCode == 30701) {
			// Status 30701 gets a nickname-taken message; every other failure gets the generic
			// save-profile error.
			ToastUtils.showToast(activity ,"昵称已被占用");
		}
		else {
			ToastUtils.showToastRes(activity, R.string.http_error_save_profile);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity, R.string.save_progress_dialog_hint);
		String photoUrl = activity.accountExtras.getString("photourl");
		if (photoUrl != null) {
			ImageResult2 iResult = activity.imageLoader.load(photoUrl);
			if (iResult != null) {
				byte[] bytes = iResult.getBytes();
				photoBytes = BitmapUtils.normalize(bytes);
			}
		}
	}
}
