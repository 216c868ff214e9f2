/*
 * Loads a topic by the integer id passed to execute and opens TopicDetailActivity with the topic
 * as a Serializable extra. On failure it shows a toast for the REST status code instead. The
 * progress dialog from onPreExecute is closed at the end of onPostExecute on both paths.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class TopicLoadTask extends AsyncTask<Integer, Integer, Object> {
	
	final RecommendListFragment fragment;
	private Dialog progressDialog;
	int errorCode = 0;
	
	TopicLoadTask(RecommendListFragment f) {
		fragment = f;
	}
	
	private Topic fetchTopic(Integer... params) {
		ApiClient apiClient = new ApiClient(fragment.getActivity());
		Topic topic = null;
		
		try {
			// Only params[0] is read, so execute needs at least one id.
			topic = apiClient.getStatus(params[0]);
			
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		
		return topic;
	}
	
	@Override
	protected Object doInBackground(Integer... params) {
		return fetchTopic(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Topic topic = (Topic)result;
		super.onPostExecute(topic);
		
		// Success is judged only by errorCode, so a null topic without an exception is still
		// passed to TopicDetailActivity.
		if (errorCode == 0) {
			Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("topic", topic);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		else {
			ToastUtils.showErrorCodeToast(fragment.getActivity(), errorCode);
		}
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(fragment.getActivity(), R.string.login_and_register_hint);
		
	}
}
