/*
 * Posts a status with an attachment from positional Object arguments and the fragment's extras
 * map, storing any RESTException status code in errorCode; onPostExecute does nothing visible with
 * the result.
 */
package com.lorrarix.activity;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class TopicPostTask2 extends
		android.os.AsyncTask<Object, Void, Topic> {
	private int errorCode;

	private TopicPostTask2(QuestionActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	TopicPostTask2(QuestionActivityFragment fragment, byte unused)
	{
		this(fragment);
	}

	private Topic postTopic(Object[] params)
	{
		Topic topic = null;
		try {
			ApiClient client = new ApiClient(this.fragment.getActivity());
			this.fragment.getActivity();
			// Reads indexes 0, 2, 3, 4 and 6 as strings and 1 as the attachment object; index 5 is
			// skipped, so execute must pass at least seven values.
			topic = client.addStatusWithAttachment((String) params[0], params[1],
					(String) params[2], (String) params[3], (String) params[4], (String) params[6], this.fragment.extras);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}

		return topic;
	}

	protected final void onPostExecute(Topic result)
	{
		super.onPostExecute(result);
		// The result is not shown to the user
		if (this.errorCode == 0);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected final Topic doInBackground(Object[] params) {
		return postTopic(params);
	}

	final QuestionActivityFragment fragment;
}
