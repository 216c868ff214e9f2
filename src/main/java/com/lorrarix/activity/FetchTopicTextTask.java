/*
 * Likes a post in the background and shows the text the server returns as a toast. A failure is
 * recorded in errorCode but produces no message.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/*
 * <p>
 * 赞帖子，并提示服务器返回的消息
 * </p>
 */
final class FetchTopicTextTask extends AsyncTask<Topic, Void, String> {

	final TopicDetailFragment fragment;

	int errorCode = 0;

	FetchTopicTextTask(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Topic... params) {
		String text = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			// If the call throws, text stays null, so onPostExecute shows nothing.
			text = client.likeStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return text;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Null or empty replies, including every failed call, are skipped without a message.
		// errorCode is not consulted here.
		if (result != null && result.length() > 0) {
			ToastUtils.show(fragment.getActivity(), result);
		}
	}
}
