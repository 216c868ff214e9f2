package com.lorrarix.activity;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Posts a status with an attachment; nothing is shown to the user when it finishes.
 */
final class TopicPostTask2 extends
		android.os.AsyncTask<Object, Void, Topic> {
	private int errorCode;

	private TopicPostTask2(QuestionActivityFragment paramQuestionActivityFragment)
	{
		this.fragment = paramQuestionActivityFragment;
	}

	TopicPostTask2(QuestionActivityFragment paramQuestionActivityFragment, byte b)
	{
		this(paramQuestionActivityFragment);
	}

	private Topic postTopic(Object[] paramArrayOfObject)
	{
		Topic localTopic = null;
		try {
			ApiClient localApiClient = new ApiClient(this.fragment.getActivity());
			this.fragment.getActivity();
			// Needs at least seven arguments: index 5 is skipped and index 6 is read, and each
			// must be a String except index 1.
			String str1 = (String) paramArrayOfObject[0];
			Object localObject = paramArrayOfObject[1];
			String str2 = (String) paramArrayOfObject[2];
			String str3 = (String) paramArrayOfObject[3];
			String str4 = (String) paramArrayOfObject[4];
			String str5 = (String) paramArrayOfObject[6];
			localTopic = localApiClient.addStatusWithAttachment(str1, localObject,
					str2, str3, str4, str5, this.fragment.extras);
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			this.errorCode = localRESTException.getStatusCode();
		}

		return localTopic;
	}

	protected final void onPostExecute(Topic paramTopic)
	{
		super.onPostExecute(paramTopic);
		// The result is not shown to the user
		if (this.errorCode == 0);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected final Topic doInBackground(Object[] arg0) {
		return postTopic(arg0);
	}

	final QuestionActivityFragment fragment;
}
