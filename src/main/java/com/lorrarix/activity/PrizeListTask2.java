/*
 * Loads one page of store items for YLYMallActivity off the main thread and merges it into the
 * activity's list. onPreExecute shows a progress dialog for the first page, and doInBackground
 * fetches activity.page through ApiClient. onPostExecute replaces or appends the items, switches
 * load-more on or off, and stops the list indicators. A failed request is kept in errorCode and
 * shown as an error toast, leaving the list as it was.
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

final class PrizeListTask2 extends AsyncTask {

	final YLYMallActivity activity;
	/**
	 * Stays 0 unless the REST call throws, in which case it holds that exception's status code.
	 */
	int errorCode;
	Dialog progressDialog;

	private PrizeListTask2(YLYMallActivity ref) {
		super();
		this.errorCode = 0;
		this.activity = ref;
	}

	/**
	 * The byte argument is ignored; it only gives this package-visible constructor a distinct
	 * signature.
	 */
	PrizeListTask2(YLYMallActivity ref, byte croffset) {
		this(ref);
	}

	private ListResult loadPage() {
		ListResult result = null;
		// page counts from 1, so page 3 asks for items starting at offset (3 - 1) * 24 = 48.
		try {
			ApiClient mmClient = new ApiClient(activity);
			// offset of the first item of the current page, 24 items per page
			result = mmClient.listHappyBeanStoreItems((activity.page - 1)*24);
		} catch (RESTException err) {
			err.printStackTrace();
			errorCode = err.getStatusCode();
		}
		return result;
	}

	protected final Object doInBackground(Object args[]) {
		return loadPage();
	}

	protected final void onPostExecute(Object obj) {
		ListResult newItems = (ListResult) obj;
		super.onPostExecute(newItems);
		if (errorCode == 0) {
			if ((newItems != null) && (newItems.items.size() != 0)) {
				// Page 1 is a fresh load, so it replaces the list instead of appending to it.
				if (activity.page == 1)
					activity.items.clear();
				activity.items.addAll(newItems.items);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setRefreshEnabled(true);
			} else {
				// A null or empty page turns load-more off. The no-more toast shows only on page
				// 1, so running out on a later page stays silent.
				if (activity.page == 1)
					ToastUtils.show(activity, "没有更多奖品了~");
				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setRefreshEnabled(true);
			}
		} else {
			ToastUtils.showError(activity, errorCode);
		}
		// Both indicators stop on every outcome, success or error.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.cancel();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// The blocking dialog appears only for the first page and only while hasMore is set. Later
		// pages rely on the list's own load-more indicator.
		if ((activity.page == 1) && (activity.hasMore)) {
			progressDialog = DialogUtils.showProgressDialog(activity, R.string.progress_loading);
			activity.hideTitleButton();
		}
	}

}
