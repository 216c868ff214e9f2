/*
 * Deletes a topic through ApiClient.deleteStatus on a background thread, using only the first
 * Topic passed to execute. On success it shows a toast, sets AppUtils.needRefresh to true and
 * finishes the detail activity. If a RESTException stored its status code, it shows a retry
 * message instead and the activity stays open.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class DeleteTopicTask extends AsyncTask {
	final TopicDetailActivity activity;

	private DeleteTopicTask(TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	DeleteTopicTask(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	int errorCode = 0;

	private Void deleteTopic(Topic[] topics) {
		try {
			new ApiClient(activity).deleteStatus(topics[0].getId());
			return null;
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	protected Object doInBackground(Object[] params) {
		return deleteTopic((Topic[]) params);
	}


	protected void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (this.errorCode == 0) {
			ToastUtils.show(activity, "帖子已删除");
			AppUtils.needRefresh = true;
			activity.finish();
			return;
		}
		ToastUtils.show(activity, "删除失败请重试");
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
