/*
 * Deletes one topic through ApiClient.deleteStatus off the UI thread. Only the first Topic passed
 * to execute is used. A RESTException is caught and printed, and its status code is kept in
 * errorCode, which stays 0 on success.
 */
package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class DeleteTopicTask extends AsyncTask<Topic, Integer, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	DeleteTopicTask(TopicAdapter2 owner) {
		this.owner = owner;
	}

	private Void deleteTopic(Topic... topics) {
		try {
			ApiClient client = new ApiClient(
					owner.fragment.getActivity());
			owner.fragment.getActivity();
			client.deleteStatus(topics[0].getId());
			return null;
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	protected final Void doInBackground(Topic... topics) {
		return deleteTopic(topics);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
