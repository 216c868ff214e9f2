/*
 * Loads one page of lucky winners for the activity's lotteryId into the heroes list behind its
 * list view. Page 1 replaces the list and later pages append; an empty page turns off load-more,
 * and every outcome stops the refresh and load-more indicators. A progress dialog appears only for
 * page 1 while hasMore is set.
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

final class LoadHeroListTask extends AsyncTask {

	final XunBaoHeroListActivity activity;
	int errorCode = 0;
	Dialog progressDialog;

	LoadHeroListTask(XunBaoHeroListActivity activity) {
		this.activity = activity;
	}

	private ListResult loadHeroes() {
		try {
	
			// The offset is (page - 1) * 20, so page 3 starts at item 40; the request assumes 20
			// items per page.
			return new ApiClient(activity).listLuckyWinners(activity.lotteryId,(activity.page - 1) * 20);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadHeroes();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		ListResult listResult = (ListResult) result;
		if (errorCode == 0) {
			if (listResult == null || listResult.items.size() == 0) {
				// The empty-result toast appears only on page 1; an empty later page just stops
				// further loading.
				if (activity.page == 1) {
					ToastUtils.showToast(activity, "没有更多相关信息");
				}

				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setRefreshEnabled(true);
			} else {
				if (activity.page == 1) {
					activity.heroes.clear();
				}

				activity.heroes.addAll(listResult.items);
				activity.adapter.notifyDataSetChanged();

				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setRefreshEnabled(true);
			}
		} else {
			ToastUtils.showErrorToast(activity, errorCode);
		}

		// Indicators and dialog are cleared after both branches, so errors also end the spinner.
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
