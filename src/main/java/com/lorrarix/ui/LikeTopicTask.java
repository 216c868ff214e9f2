package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Sends the likeStatus request for a topic row of TopicAdapter2 off the UI thread, recording the REST
 * status code on failure.
 */
final class LikeTopicTask extends AsyncTask<Topic, Void, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	LikeTopicTask(TopicAdapter2 adapter, byte unused) {
		owner = adapter;
	}

	/**
	 * Only params[0] is sent, and it must be non-null.
	 */
	protected Void doInBackground(Topic... params) {
		try {
			new ApiClient(owner.fragment.getActivity()).likeStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			// errorCode stays 0 on success. On failure it holds the RESTException status, so the
			// caller can report it after the task ends.
			errorCode = e.getStatusCode();
		}
		return null;
	}
}
