/*
 * Posts a status with a picture through ApiClient on a background thread. It passes five
 * caller-supplied arguments, a fixed label and the fragment's share parameters. A failed request
 * leaves its status in errorCode and returns null.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class FTTopicPostTask extends AsyncTask {
	private int errorCode;

	FTTopicPostTask(FTActivityFragment fragment) {
		this.fragment = fragment;
	}

	private Topic fetchTopic(Object params[]) {
		Topic newtopic = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			fragment.getActivity();
			// params must hold at least five entries. Index 1 is passed as an untyped picture
			// object, and indexes 0, 2, 3 and 4 are cast to String.
			Object obj = params[1];
			newtopic = client.addStatusWithPic((String) params[0], obj,
					(String) params[2], (String) params[3],
					(String) params[4], "BTV科教快乐豆游戏",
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

	final FTActivityFragment fragment;
}
