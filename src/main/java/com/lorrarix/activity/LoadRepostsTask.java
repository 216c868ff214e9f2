/*
 * Fetches one page of reposts for a status id on a background thread and adds them to the
 * activity's repost list. listStatusReposts gets 50 * (page - 1) as its second argument, so page 2
 * sends 50. On success it updates the repost count label, refreshes the adapter and sets whether
 * the list view can load more; on a REST error it shows an error toast. In both cases the list
 * view leaves its loading state and the progress dialog is closed.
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

final class LoadRepostsTask extends AsyncTask {
	final TopicDetailActivity activity;

	private LoadRepostsTask(TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	LoadRepostsTask(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	Dialog progressDialog;

	private TopicStatusResult loadReposts(Integer[] ids) {
		try {
			TopicStatusResult result = new ApiClient(activity)
					.listStatusReposts(ids[0].intValue(),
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
		return loadReposts((Integer[]) params);
	}

	protected void onPostExecute(Object resultObject) {
		TopicStatusResult result = (TopicStatusResult) resultObject;
		super.onPostExecute(result);

		if (errorCode == 0) {
			// The first page clears earlier results so the list is rebuilt rather than extended.
			if (activity.page == 1) {
				activity.repostList.clear();
			}
			List items = result.items;
			// With no items the label keeps its old count; only the adapter refresh and the
			// more-pages flag still apply.
			if ((items != null) && (items.size() > 0)) {
				activity.repostList.addAll(items);
				activity.repostView.setText("转发:"
						+ activity.repostList.size());
			}
			activity.repostAdapter.notifyDataSetChanged();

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
		progressDialog = DialogUtils.showProgress(activity, "正在拉取转发列表...");
	}
}
