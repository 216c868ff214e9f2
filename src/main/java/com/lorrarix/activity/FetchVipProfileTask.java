/*
 * Fetches the user's VIP verification record in the background and then locks the fragment's
 * profile fields to the verified values. onPreExecute shows a progress dialog, doInBackground
 * calls getVipVerification, and onPostExecute closes the dialog and, when errorCode is still zero,
 * fills the phone, name and birthday views and disables the gender and birthday controls. A REST
 * failure keeps its status code and payload in the task's fields.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.VIPProfile;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class FetchVipProfileTask extends AsyncTask {
	final UserInfoFragment fragment;
	int errorCode = 0;
	AccountFields errorPayload;
	Dialog progressDialog;
	FetchVipProfileTask(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	private VIPProfile fetchVipProfile() {
		try {
	
			return new ApiClient(fragment.getActivity()).getVipVerification();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			// The exception payload is cast to AccountFields; a payload of another type throws
			// ClassCastException here.
			errorPayload = (AccountFields) e.getPayload();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchVipProfile();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		VIPProfile vipProfile = (VIPProfile) result;
		// The dialog is closed before the error check so it goes away on success and on failure
		// alike.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		if (errorCode == 0) {
				// The phone view shows a fixed prefix followed by the verified number.
				fragment.phoneEdit.setText("已绑定"+vipProfile.getCellPhoneNumber());
				
				fragment.genderLayout.setVisibility(View.VISIBLE);
				fragment.birthdayLayout.setVisibility(View.VISIBLE);
				// The real name goes into genderLabel, which is then styled gray like the other
				// locked fields.
				fragment.genderLabel.setText(vipProfile.getRealname());
				fragment.genderLabel.setBackgroundResource(R.drawable.login_gray_rect);
				fragment.birthdayButton.setClickable(false);
				fragment.birthdayButton.setEnabled(false);
				// The birthday button keeps its current text when the verified birthday is null or
				// empty.
				if(vipProfile.getBirthday()!=null&&vipProfile.getBirthday().length()>0){
					fragment.birthdayButton.setText(vipProfile.getBirthday());
				}
				fragment.birthdayButton.setBackgroundResource(R.drawable.login_gray_rect);
				fragment.maleRadio.setClickable(false);
				fragment.maleRadio.setEnabled(false);
				fragment.femaleRadio.setClickable(false);
				fragment.femaleRadio.setEnabled(false);
				// Only the matching gender radio stays visible and checked; a gender other than
				// "M" or "F" leaves both radios visible and disabled, with their checked state
				// unchanged.
				if("M".equals(vipProfile.getGender())){
					fragment.maleRadio.setChecked(true);
					fragment.femaleRadio.setVisibility(View.GONE);
					fragment.maleRadio.setBackgroundResource(R.drawable.login_gray_rect);
				}else if("F".equals(vipProfile.getGender())){
					fragment.femaleRadio.setChecked(true);
					fragment.maleRadio.setVisibility(View.GONE);
					fragment.femaleRadio.setBackgroundResource(R.drawable.login_gray_rect);
				}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = DialogUtils.showProgressDialog(fragment.getActivity(), "欢迎您,VIP用户");
	}
}
