/*
 * Sends an unlike for a post in the background. There is no onPostExecute, so neither success nor
 * failure is reported to the user.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/*
 * <p>
 * 取消赞帖子
 * </p>
 */
final class TopicActionTask extends AsyncTask<Topic, Void, Void> {

	final TopicDetailFragment fragment;

	/**
	 * Holds the status code of a failed call, and 0 otherwise.
	 */
	int errorCode = 0;

	TopicActionTask(TopicDetailFragment fragment) {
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
			client.unlikeStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return null;
	}
}
