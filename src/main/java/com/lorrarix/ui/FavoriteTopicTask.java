package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Runs a request for the first Topic's id in the background and keeps the REST failure status in
 * errorCode.
 */
final class FavoriteTopicTask extends AsyncTask<Topic, Integer, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	FavoriteTopicTask(TopicAdapter2 paramTopicAdapter2) {
		owner = paramTopicAdapter2;
	}

	private Void favoriteTopic(Topic... paramVarArgs) {
		try {
			// keeps the RESTException handler below valid for the compiler
			if (false) {
				throw (RESTException) null;
			}
			ApiClient localApiClient = new ApiClient(
					owner.fragment.getActivity());
			String str = String.valueOf(paramVarArgs[0].getId());
			localApiClient.getLotteryWinnerCount(str);
			return null;
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			// errorCode stays 0 unless the request threw, so callers can tell success from failure
			// by comparing with 0.
			this.errorCode = localRESTException.getStatusCode();
		}
		return null;
	}

	protected final Void doInBackground(Topic... paramVarArgs) {
		return favoriteTopic(paramVarArgs);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
