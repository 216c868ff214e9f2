package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Sends the unlikeStatus request for a topic row of TopicAdapter2 off the UI thread, recording the REST
 * status code on failure.
 */
final class UnlikeTopicTask extends AsyncTask<Topic, Void, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	UnlikeTopicTask(TopicAdapter2 adapter, byte unused) {
		owner = adapter;
	}

	/**
	 * Only params[0] is sent, and it must be non-null.
	 */
	protected Void doInBackground(Topic... params) {
		try {
			new ApiClient(owner.fragment.getActivity()).unlikeStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			// errorCode stays 0 on success. On failure it holds the RESTException status, so the
			// caller can report it after the task ends.
			errorCode = e.getStatusCode();
		}
		return null;
	}
}
