/*
 * Fetches a dynamic entry object for the first string passed to execute and opens the matching
 * interactive screen from RecommendListFragment. The background step stores any REST status code
 * in errorCode. onPostExecute checks the runtime class name of the result to pick ZMHSActivity or
 * CAICAICAIActivity and passes the object as a Parcelable extra. It then closes the progress
 * dialog that onPreExecute opened.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.CAICAICAIInfo;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ChannelEntryTask extends AsyncTask<String, Integer, Object> {
	
	final RecommendListFragment fragment;
	private Dialog progressDialog;
	int errorCode = 0;
	
	ChannelEntryTask(RecommendListFragment f) {
		fragment = f;
	}
	
	private Object fetchEntry(String... params) {
		ApiClient apiClient = new ApiClient(fragment.getActivity());
		Object obj = null;
		try {
			// execute must be given at least one string, and only the first is read.
			obj = apiClient.getDynamicObject(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		
		return obj;
	}
	
	@Override
	protected Object doInBackground(String... params) {
		return fetchEntry(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (errorCode == 0 && result != null) {
			// The class name is matched by substring, so a result of any other type opens nothing
			// and only the dialog is closed.
			if (result.getClass().getName().contains("ZMHSInfo")) {
				Intent intent = new Intent(fragment.getActivity(), ZMHSActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("zmhs", (ZMHSInfo)result);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
			else if (result.getClass().getName().contains("CAICAICAIInfo")) {
				Intent intent = new Intent(fragment.getActivity(), CAICAICAIActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("caicaicai", (CAICAICAIInfo)result);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		}
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(fragment.getActivity(), "进入节目互动专区...");
	}
}
