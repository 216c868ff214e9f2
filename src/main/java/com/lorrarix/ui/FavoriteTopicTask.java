/*
 * Background task run with one Topic. Off the UI thread, it passes that topic's id, as a string,
 * to ApiClient.getLotteryWinnerCount and keeps no result. A RESTException is caught and printed,
 * and its status code is stored in errorCode, which stays 0 when the call succeeds.
 */
package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class FavoriteTopicTask extends AsyncTask<Topic, Integer, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	FavoriteTopicTask(TopicAdapter2 owner) {
		this.owner = owner;
	}

	private Void favoriteTopic(Topic... topics) {
		try {
			// keeps the RESTException handler below valid for the compiler
			if (false) {
				throw (RESTException) null;
			}
			ApiClient client = new ApiClient(
					owner.fragment.getActivity());
			client.getLotteryWinnerCount(String.valueOf(topics[0].getId()));
			return null;
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	protected final Void doInBackground(Topic... topics) {
		return favoriteTopic(topics);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
