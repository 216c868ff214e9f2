/*
 * Deletes a post on a background thread. Back on the UI thread it either shows a success toast,
 * sets the shared refresh flag and closes the hosting activity, or shows a retry toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/*
 * <p>
 * 删除帖子异步任务
 * </p>
 */
final class DeleteTopicTask2 extends AsyncTask<Topic, Void, Void> {

	final TopicDetailFragment fragment;

	/**
	 * Stays 0 on success. doInBackground sets it to the status code of a RESTException, and
	 * onPostExecute reads it to pick the outcome.
	 */
	int errorCode = 0;

	DeleteTopicTask2(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Topic... params) {
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// Only the first Topic passed to execute is used.
			client.deleteStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		if (errorCode == 0) {
			ToastUtils.show(fragment.getActivity(), "帖子已删除");
			AppUtils.needRefresh = true;
			fragment.getActivity().finish();
		} else {
			ToastUtils.show(fragment.getActivity(), "删除失败请重试");
		}
	}
}
