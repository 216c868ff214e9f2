package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Runs the topic request for the first Topic on a background thread and records any REST failure
 * status in errorCode.
 */
final class DeleteTopicTask extends AsyncTask<Topic, Integer, Void> {
	final TopicAdapter2 owner;
	int errorCode = 0;

	DeleteTopicTask(TopicAdapter2 paramTopicAdapter2) {
		owner = paramTopicAdapter2;
	}

	private Void deleteTopic(Topic... paramVarArgs) {
		try {
			ApiClient localApiClient = new ApiClient(
					owner.fragment.getActivity());
			owner.fragment.getActivity();
			String str = String.valueOf(paramVarArgs[0].getId());
			localApiClient.getUserByNickname(str);
			return null;
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			// errorCode stays 0 on success, so a nonzero value means the request failed with that
			// status.
			this.errorCode = localRESTException.getStatusCode();
		}
		return null;
	}

	protected final Void doInBackground(Topic... paramVarArgs) {
		return deleteTopic(paramVarArgs);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
