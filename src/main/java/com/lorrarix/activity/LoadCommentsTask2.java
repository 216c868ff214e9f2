/*
 * Fetches one page of comments for a status id on a background thread and merges them into the
 * activity's comment list. The second argument to listStatusComments is 50 * (page - 1): page 1
 * sends 0 and page 3 sends 100. After success it updates the comment count label, refreshes the
 * adapter and sets whether the list view has more to load; on a REST error it shows an error
 * toast. Either way the list view's loading state ends and the progress dialog closes.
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

final class LoadCommentsTask2 extends AsyncTask {
	final TopicDetailActivity activity;

	private LoadCommentsTask2(TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	LoadCommentsTask2(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	Dialog progressDialog;

	private ListResult loadComments(Integer[] ids) {
		try {
			ListResult result = new ApiClient(activity)
					.listStatusComments(ids[0].intValue(),
							50 * (-1 + activity.page));
			return result;
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	int errorCode = 0;

	protected Object doInBackground(Object[] params) {
		return loadComments((Integer[]) params);
	}

	protected void onPostExecute(Object resultObject) {
		ListResult result = (ListResult) resultObject;
		super.onPostExecute(result);

		if (errorCode == 0) {
			// Page 1 replaces the list instead of appending, so reloading from the start does not
			// duplicate entries.
			if (activity.page == 1) {
				activity.commentList.clear();
			}
			List items = result.items;
			// A null or empty page leaves the list and the count label as they were, but the
			// adapter is still notified.
			if ((items != null) && (items.size() > 0)) {
				activity.commentList.addAll(items);
				activity.commentView.setText("评论:"
						+ activity.commentList.size());
			}
			activity.commentAdapter.notifyDataSetChanged();

			if (result.hasMore)// 是否有下一页
				activity.listView.setHasMore(true);
			else {
				activity.listView.setHasMore(false);
			}
		} else {
			ToastUtils.showError(activity, errorCode);
		}
		activity.listView.onLoadComplete();
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.cancel();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProgress(activity, "正在拉取评论列表...");
	}
}
