/*
 * Validates each enrollment field through the fragment's adapter and, if all pass, uploads the
 * form under a loading dialog. The upload sends the apply id and the fragment's photoChanged flag.
 * On success, baominList is replaced by the returned items and the adapter is notified. Otherwise
 * the first validation message, or a generic failure text, is toasted.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.FieldInfo;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

final class BaominSubmitTask extends AsyncTask {
	final BaominFragment fragment;
	ApplyInfo info;
	/**
	 * The first validation failure message. It is set in the background step and read in
	 * onPostExecute.
	 */
	String errorMessage;
	private Dialog loadingDialog;

	BaominSubmitTask(BaominFragment fragment) {
		this.fragment = fragment;
	}

	int errorCode;

	private ListResult submit(ApplyInfo... applyInfo) {
		errorCode = 0;
		ListResult listResult = null;

		try {
			info = applyInfo[0];
			ApiClient client = new ApiClient(fragment.getActivity());
			// Validation stops at the first field whose validateField returns non-null and returns
			// before any server call. listResult stays null, so onPostExecute takes the failure
			// branch and shows errorMessage.
			for (int i = 0; i < fragment.baominList.size(); i++) {
				errorMessage = fragment.photoSetter.validateField(i);
				if (errorMessage != null) {
					return listResult;
				}
			}
			listResult = client.updateDynamicForm(fragment.getActivity(), info.getApplyId(), fragment.baominList,
					fragment.photoChanged);

		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return listResult;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because BaominSubmitClickListener executes the task with an ApplyInfo[]
		// array.
		return submit((ApplyInfo[]) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = DialogUtils.showLoading((fragment.getActivity()), "正在提交...");
	}

	@Override
	protected void onPostExecute(Object result) {
		ListResult listResult = (ListResult) result;
		super.onPostExecute(listResult);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
		if (errorCode == 0 && listResult != null) {
			// The returned items are copied one by one into a new list, which becomes the
			// fragment's baominList.
			fragment.baominList = new ArrayList<FieldInfo>();
			List<FieldInfo> feed = listResult.items;
			for (int i = 0; i < feed.size(); i++) {
				fragment.baominList.add(feed.get(i));
			}
			fragment.photoSetter.notifyDataSetChanged();

			ToastUtils.showToast(fragment.getActivity(), "提交成功");
			// Any non-empty server message is shown after the fixed success toast.
			if (listResult.getMessage() != null && listResult.getMessage().length() > 0)
				ToastUtils.showToast(fragment.getActivity(), listResult.getMessage());
		} else {
			// A validation message takes priority over the generic retry text.
			if (errorMessage != null)
				ToastUtils.showToast(fragment.getActivity(), errorMessage);
			else
				ToastUtils.showToast(fragment.getActivity(), "提交失败，请重新提交！");
		}

	}

}
