/*
 * Loads one page of special time ranges into the activity's records list behind its list view.
 * Page 1 replaces the list and later pages append; an empty page turns off load-more, and every
 * outcome stops the refresh and load-more indicators and closes the progress dialog. That dialog
 * is shown only for page 1 while hasMore is set.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadMiJiTask extends AsyncTask {

	final XunBaoMiJiActivity activity;
	int errorCode = 0;
	private Dialog progressDialog;

	LoadMiJiTask(XunBaoMiJiActivity activity) {
		this.activity = activity;
	}

	/**
	 * Four strings must be given; they follow the fixed "pg" argument, and fewer than four throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private ListResult loadMiJi(String... params) {
		try {
			return new ApiClient(activity).listSpecialTimeRanges("pg",params[0], params[1], params[2], params[3]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast needs execute() to receive a String[] as its argument array.
		return loadMiJi((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		ListResult listResult = (ListResult) result;
		if (errorCode == 0) {
			if (listResult == null || listResult.items.size() == 0) {
				// The toast appears only for an empty first page; an empty later page just turns
				// off load-more.
				if (activity.page == 1) {
					ToastUtils.showToast(activity, "秘籍尚未公开，待会儿再来光顾吧！");
				}

				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setRefreshEnabled(true);
			} else {
				if (activity.page == 1) {
					activity.records.clear();
				}

				activity.records.addAll(listResult.items);
				activity.adapter.notifyDataSetChanged();

				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setRefreshEnabled(true);
			}
		} else {
			ToastUtils.showErrorToast(activity, errorCode);
		}

		// These run after both branches, so a failed request also clears the loading state.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (activity.page == 1 && activity.hasMore) {
			progressDialog = DialogUtils.showProgressDialog(activity, R.string.tip_loading_data);
			activity.hideTitleButton();
		}
	}
}
