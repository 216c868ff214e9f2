/*
 * Sends ApiClient.likeStatus for the first Topic passed to execute on a background thread, and
 * shows the returned string as a toast when it is non-empty. A RESTException stores its status
 * code and yields null, so no toast appears. LikeClickListener starts this task when a topic
 * changes from not liked to liked.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FetchTopicMessageTask extends AsyncTask {
	int errorCode = 0;

	private FetchTopicMessageTask(TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	FetchTopicMessageTask(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	final TopicDetailActivity activity;

	private String fetchTopicMessage(Topic[] topics) {
		try {
			ApiClient apiclient = new ApiClient(activity);
			String s = apiclient.likeStatus(topics[0].getId());
			return s;
		} catch (RESTException restexception) {
			restexception.printStackTrace();
			errorCode = restexception.getStatusCode();
			return null;
		}
	}

	protected Object doInBackground(Object[] params) {
		return fetchTopicMessage((Topic[]) params);
	}

	protected void onPostExecute(Object s) {
		super.onPostExecute((String) s);
		if (s != null && ((String) s).length() > 0) {
			ToastUtils.show(activity, (String) s);
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

}
