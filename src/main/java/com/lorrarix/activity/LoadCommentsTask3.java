/*
 * Loads one page of comments while a loading dialog is shown. It then replaces or extends the
 * fragment's statusList, updates the comment count, and turns pull-to-load-more on or off
 * according to result.hasMore.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

/*
 * <p>
 * 加载评论列表
 * </p>
 */
final class LoadCommentsTask3 extends AsyncTask<Integer, Void, ListResult> {

	final TopicDetailFragment fragment;

	Dialog progressDialog;

	int errorCode = 0;

	LoadCommentsTask3(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showLoading(fragment.getActivity(),
				"正在拉取评论列表...");
	}

	@Override
	protected ListResult doInBackground(Integer... params) {
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Pages hold 50 items and the offset is (page - 1) * 50. For example, page 1 starts at
			// 0 and page 3 at 100.
			return client.listStatusComments(params[0], (fragment.page - 1)
					* 50);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ListResult result) {
		super.onPostExecute(result);
		if (errorCode == 0) {
			// Page 1 is a fresh load, so earlier items are dropped before the new ones are added.
			if (fragment.page == 1) {
				fragment.statusList.clear();
			}
			List topics = result.items;
			if (topics != null && topics.size() > 0) {
				fragment.statusList.addAll(topics);
				// The count shows how many items are loaded so far, not a total from the server.
				fragment.commentCountView.setText("评论:"
						+ fragment.statusList.size());
			}

			fragment.statusAdapter.notifyDataSetChanged();
			if (result.hasMore) {
				fragment.listView.setPullLoadEnable(true);
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
		} else {
			ToastUtils.show(fragment.getActivity(), errorCode);
		}
		// These steps run on both success and failure, so the load-more footer is stopped and the
		// dialog is closed either way.
		fragment.listView.stopLoadMore();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
