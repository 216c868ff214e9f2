/*
 * Saves the fragment's profile form through updateUserProfile while a progress dialog is shown. On
 * success the returned user replaces YLYApplication.currentUser and fragment.user, the save button
 * is hidden, the avatar-changed flag is reset, the temporary camera image is deleted and a
 * profile-change broadcast is sent. A non-empty remark on the user is toasted and starts
 * LoadPointsTask2 to refresh the points label. Failures show one of two toasts chosen by status
 * code.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.io.File;

final class UpdateProfileTask extends AsyncTask {

	final UserInfoFragment fragment;
	private Dialog progressDialog;
	int errorCode = 0;

	UpdateProfileTask(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	private User saveProfile() {

		try {
			// Gender defaults to "U" when neither radio is checked; male is tested first.
			String gender = "U";
			if (fragment.maleRadio.isChecked()) {
				gender = "M";
			} else if (fragment.femaleRadio.isChecked()) {
				gender = "F";
			}
			String bio = fragment.bioEdit.getText().toString();
			String birthday = fragment.birthdayButton.getText().toString();
			String mobile =fragment.phoneEdit.getText().toString();
			String nickname =fragment.nicknameEdit.getText().toString();
			// An empty bio is sent as a single space; the avatar file goes up only when
			// avatarChanged is set, otherwise null is passed.
			return new ApiClient(fragment.getActivity()).updateUserProfile(
					gender,
					TextUtils.isEmpty(bio) ? " " : bio,
					birthday,
					fragment.cityCode,
					nickname,
					mobile,
					fragment.avatarChanged ? new File(YLYApplication.rootDir + File.separator + "cameraTmp.png") : null);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveProfile();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		User user = (User) result;
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}

		if (errorCode == 0) {
			ToastUtils.showToast(fragment.getActivity(), "更新成功");
			if(user.getRemark()!=null&&user.getRemark().length()>0){
				ToastUtils.showToast(fragment.getActivity(), user.getRemark());
				new LoadPointsTask2(fragment).execute(new String[]{"0"});
			}
			// Both references are updated so the static current user and the fragment hold the
			// same object.
			YLYApplication.currentUser = user;
			fragment.user= user;
			
			fragment.saveButton.setVisibility(View.INVISIBLE);

			UserInfoFragment.resetAvatarChanged(fragment);
			// The uploaded temp image is removed only after a successful save, so a failed save
			// keeps it for a retry.
			File f = new File(YLYApplication.getRootDir(), "cameraTmp.png");
			if(f.isFile()&&f.exists()){
				f.delete();
			}

			fragment.getActivity().sendBroadcast(new Intent("com.welrozo.profilechange.broadcast"));
		} else {
			// Status code 30701 gets its own toast text; every other code gets the generic
			// update-error string.
			if(errorCode == 30701){
				ToastUtils.showToast(fragment.getActivity(), "昵称已被占用");
			}else{
				ToastUtils.showToast(fragment.getActivity(), R.string.update_profile_error);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = DialogUtils.showProgressDialog(fragment.getActivity(), R.string.update_profile_progress);
	}
}
