/*
 * Loads one page of program feeds off the main thread and merges it into the TvFeedFragment's
 * items, adapter and pull-to-load list. onPreExecute shows a dialog for page 1, doInBackground
 * fetches the page, and onPostExecute updates the list, reports errors, stops both list indicators
 * and closes the dialog. The fragment's page must be set before execute(), because both the dialog
 * choice and the fetch offset read it.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class TvFeedLoadTask extends AsyncTask<Void, Void, ListResult> {
	Dialog loadingDialog;
	/**
	 * Zero means no RESTException was thrown; otherwise it holds the status code, and
	 * onPostExecute shows an error toast in place of the results.
	 */
	int errorCode = 0;
	final TvFeedFragment fragment;

	private TvFeedLoadTask(final TvFeedFragment tvFeedFragment) {
		this.fragment = tvFeedFragment;
	}

	// 供同包的类创建任务
	TvFeedLoadTask(final TvFeedFragment tvFeedFragment, byte unused) {
		this(tvFeedFragment);
	}

	private ListResult loadFeeds() {
		ListResult result = null;
		ApiClient client = new ApiClient(fragment.getActivity());
		try {
			// Here page counts from 1 with 20 feeds per page, so page 3 requests offset (3 - 1) *
			// 20 = 40.
			result = client.listProgramFeeds(fragment.programId,
					(fragment.page - 1) * 20);			
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return result;
	}

	@Override
	protected final ListResult doInBackground(Void... params) {
		return loadFeeds();
	}

	@Override
	protected final void onPostExecute(ListResult result) {
		super.onPostExecute(result);
		if (errorCode == 0) {
			if (result != null && result.items != null) {
				// Page 1 replaces the list; later pages are appended to it.
				if (fragment.page == 1) {
					fragment.items.clear();
					if(result.items.size()==0)
						ToastUtils.showMessage(fragment.getActivity(), R.string.comments_not_found);
				}
				fragment.items.addAll(result.items);
				fragment.adapter.notifyDataSetChanged();
				if (result.hasMore) {
					fragment.listView.setPullLoadEnable(true);
				}
				else
			    {
					fragment.listView.setPullLoadEnable(false);
			    }	
			}else {
				ToastUtils.showMessage(fragment.getActivity(),
						R.string.comments_not_found);
			}
		} else {
			ToastUtils.showToast(fragment.getActivity(), errorCode);
		}
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (fragment.page == 1) {
			loadingDialog = DialogUtils.showLoadingDialog(fragment.getActivity(),
					R.string.data_loading);
		}
	}
}
