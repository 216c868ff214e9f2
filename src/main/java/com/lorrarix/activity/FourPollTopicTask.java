/*
 * Posts a status with a picture on a background thread. The text, picture and label arguments come
 * from the execute() array, and the fragment's share parameters are added. A REST failure is
 * printed and its status kept in errorCode for onPostExecute.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class FourPollTopicTask extends AsyncTask {
	FourPollTopicTask(FourPollGroupActivityFragment fragment) {
		this.fragment = fragment;
	}

	private Topic fetchTopic(Object params[]) {
		Topic newtopic = null;
		try {
			ApiClient apiClient = new ApiClient(fragment.getActivity());
			fragment.getActivity();
			// The array needs at least seven entries: index 1 is the untyped picture, and indexes
			// 0, 2, 3, 4 and 6 are cast to String.
			Object pictureobj = params[1];
			newtopic = apiClient.addStatusWithPic((String) params[0],
					pictureobj, (String) params[2], (String) params[3],
					(String) params[4], (String) params[6],
					fragment.shareParams);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return newtopic;
	}

	@Override
	protected final Object doInBackground(Object otherparams[]) {
		return fetchTopic(otherparams);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Topic newtopic = (Topic) result;
		super.onPostExecute(newtopic);
		switch (errorCode) {
		default:
			break;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final FourPollGroupActivityFragment fragment;
	private int errorCode;
}
