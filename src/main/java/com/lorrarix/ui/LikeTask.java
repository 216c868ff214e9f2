/*
 * Background task that sends a like for a topic. doInBackground builds an ApiClient on the owner's
 * activity and calls likeStatus with the id of the first topic passed to execute.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class LikeTask extends AsyncTask<Topic, Void, Void> {
	final TopicAdapter3 owner;
	int errorCode=0;

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void doInBackground(Topic... params) {
		try {
			ApiClient client = new ApiClient(owner.activity);
			Activity activity = owner.activity;
			Topic topic = params[0];
			client.likeStatus(topic.getId());
		} catch (RESTException e) {
			// A failed request only leaves its status code in errorCode. The task returns null and
			// has no onPostExecute, so nothing here undoes the change the caller already made on
			// screen.
			e.printStackTrace();
			errorCode=e.getStatusCode();
		}
		return null;
	}

	LikeTask(TopicAdapter3 topicadapter2) {
		super();
		owner=topicadapter2;
	}
}
