/*
 * Loads one page of reposts while a loading dialog is shown. It then replaces or extends the
 * fragment's commentList, updates the repost count, and turns pull-to-load-more on or off
 * according to result.hasMore.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

/*
 * <p>
 * 加载转发列表
 * </p>
 */
final class LoadRepostsTask2 extends
		AsyncTask<Integer, Void, TopicStatusResult> {

	final TopicDetailFragment fragment;

	Dialog progressDialog;

	int errorCode = 0;

	LoadRepostsTask2(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showLoading(fragment.getActivity(),
				"正在拉取转发列表...");
	}

	@Override
	protected TopicStatusResult doInBackground(Integer... params) {
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Pages hold 50 items and the offset is (page - 1) * 50. For example, page 2 requests
			// items from offset 50.
			return client.listStatusReposts(params[0], (fragment.page - 1)
					* 50);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected void onPostExecute(TopicStatusResult result) {
		super.onPostExecute(result);
		if (errorCode == 0) {
			// On page 1 the list is cleared, so a reload does not repeat items.
			if (fragment.page == 1) {
				fragment.commentList.clear();
			}
			List topics = result.items;
			if (topics != null && topics.size() > 0) {
				fragment.commentList.addAll(topics);
				// Shows how many items are loaded so far, not a total from the server.
				fragment.repostCountView.setText("转发:"
						+ fragment.commentList.size());
			}
			fragment.commentAdapter.notifyDataSetChanged();
			if (result.hasMore) {
				fragment.listView.setPullLoadEnable(true);
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
		} else {
			// ToastUtils receives the numeric status code, not a message text.
			ToastUtils.show(fragment.getActivity(), errorCode);
		}
		// This runs in both branches, so the footer and the dialog are released even when the load
		// fails.
		fragment.listView.stopLoadMore();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
