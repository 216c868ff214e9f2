/*
 * Background task that removes a like. doInBackground builds an ApiClient on the owner's activity
 * and calls unlikeStatus with the id of the first topic given to execute. A RESTException is
 * printed and its status code kept in errorCode; the task returns null and has no post-execute
 * step.
 */
package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class UnlikeTask extends AsyncTask<Topic, Void, Void> {
	final TopicAdapter3 owner;
	int errorCode=0;

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void doInBackground(Topic... params) {
		try {
			// lets the catch below compile whatever unlikeStatus declares
			if (false) {
				throw (RESTException) null;
			}
			ApiClient client = new ApiClient(owner.activity);
			Topic topic = params[0];
			client.unlikeStatus(topic.getId());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode=e.getStatusCode();
		}
		return null;
	}

	UnlikeTask(TopicAdapter3 topicadapter2) {
		super();
		owner=topicadapter2;
	}

}
