/*
 * Loads one page of the user's prizes into the activity's prizes list behind its list view. Page 1
 * replaces the list and later pages append; an empty first page reveals the mybaowu_empty view
 * instead of a toast. Every outcome stops the refresh and load-more indicators, and the progress
 * dialog shown for page 1 while hasMore is set is closed.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadMyBaoWuTask extends AsyncTask {

	final XunBaoMyBaoWuActivity activity;
	int errorCode = 0;
	Dialog progressDialog;

	LoadMyBaoWuTask(XunBaoMyBaoWuActivity activity) {
		this.activity = activity;
	}

	private ListResult loadMyBaoWu() {
		try {
	
			// The offset is (page - 1) * 20, so page 2 starts at item 20; the request assumes 20
			// items per page.
			return new ApiClient(activity).listUserPrizes((activity.page - 1) * 20);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadMyBaoWu();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		ListResult listResult = (ListResult) result;
		if (errorCode == 0) {
			if (listResult == null || listResult.items.size() == 0) {
				if (activity.page == 1) {
					// The empty view is shown only on page 1; an empty later page keeps the
					// current rows and just ends load-more.
					activity.findViewById(R.id.mybaowu_empty).setVisibility(View.VISIBLE);
				}

				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setRefreshEnabled(true);
			} else {
				if (activity.page == 1) {
					activity.prizes.clear();
				}

				activity.prizes.addAll(listResult.items);
				activity.adapter.notifyDataSetChanged();

				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setRefreshEnabled(true);
			}
		} else {
			ToastUtils.showErrorToast(activity, errorCode);
		}

		// Run after both branches so the list and dialog leave their loading state on errors too.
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
