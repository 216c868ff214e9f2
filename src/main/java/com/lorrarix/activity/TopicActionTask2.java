package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Unlikes the first Topic passed in; the result is discarded and only errorCode is kept.
 */
final class TopicActionTask2 extends AsyncTask {

	int errorCode;
	final TopicDetailActivity activity;

	private TopicActionTask2(TopicDetailActivity activity) {
		this.errorCode = 0;
		this.activity = activity;
	}

	// The extra parameter only distinguishes this constructor from the private one.
	TopicActionTask2(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	private Void performTopicAction(Topic... params) {
		try {
			ApiClient apiclient = new ApiClient(activity);
			// Only params[0] is used; an empty array throws.
			apiclient.unlikeStatus(params[0].getId());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		this.performTopicAction((Topic[]) params);
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
