/*
 * Loads one page of statuses that mention the user into AtMeStatusListFragment's list. The
 * fragment's page field sets the request offset and decides whether the result replaces the list
 * (page 1) or extends it. The list and adapter are created once, on the first successful load, and
 * the fragment keeps them for later pages. Load-more is switched on or off from the result's
 * hasMore flag.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;

final class AtMeStatusLoadTask extends AsyncTask {
	final AtMeStatusListFragment fragment;
	Dialog loadingDialog;

	AtMeStatusLoadTask(AtMeStatusListFragment fragment) {
		this.fragment = fragment;
	}

	int errorCode;

	private TopicStatusResult fetchTopicStatus() {
		TopicStatusResult ts = null;
		errorCode = 0;

		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Pages are 1-based and 20 items long, so page 1 gives offset 0 and page 3 gives
			// offset 40.
			ts = client.listStatusAtMe((fragment.page - 1) * 20);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return ts;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchTopicStatus();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The blocking dialog appears only for the first page; later pages rely on the list's own
		// load-more indicator.
		if (fragment.page == 1)
			loadingDialog = DialogUtils.showLoading(fragment.getActivity(), R.string.loading);
	}

	@Override
	protected void onPostExecute(Object obj) {
		TopicStatusResult ts = (TopicStatusResult) obj;
		super.onPostExecute(ts);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();

		if (errorCode == 0) {
			// The adapter is built over this same list object, so the later clear, addAll and
			// notifyDataSetChanged calls update the view.
			if (fragment.statuses == null) {
				fragment.statuses = new ArrayList<>();
				fragment.adapter = new TopicAdapter3(fragment.getActivity(), fragment.statuses, null);
				fragment.listView.setAdapter(fragment.adapter);
			}
			// A null items list leaves the list and the load-more state unchanged and only shows
			// the no-result message.
			if (ts.items != null) {
				// Page 1 clears first so that a refresh replaces the old rows. An empty first page
				// also shows the no-result message.
				if (fragment.page == 1){
					fragment.statuses.clear();
					if(ts.items.size() == 0){
						ToastUtils.showMessage(fragment.getActivity(), R.string.no_topic_result);
					}
				}
				fragment.statuses.addAll(ts.items);
				fragment.adapter.notifyDataSetChanged();
				if (ts.hasMore)
					fragment.listView.setLoadMoreEnabled(true);
				else
					fragment.listView.setLoadMoreEnabled(false);
			} else {
				ToastUtils.showMessage(fragment.getActivity(), R.string.no_topic_result);
			}
		} else {
			// The error message shown depends on the HTTP status code.
			ToastUtils.showError(fragment.getActivity(), errorCode);
		}
		// The refresh and load-more indicators are stopped on success and on failure.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();

	}

}
