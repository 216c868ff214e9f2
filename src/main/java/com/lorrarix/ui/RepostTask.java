/*
 * Reposts the owning adapter's currentTopic off the UI thread. onPreExecute shows a progress
 * dialog, and onPostExecute dismisses it and shows a success or failure toast depending on
 * resultCode. execute must receive at least four strings, which are passed in order to
 * ApiClient.repostStatus. A RESTException leaves its status code in resultCode.
 */
package com.lorrarix.ui;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class RepostTask extends AsyncTask<String, Integer, Void> {
	private Dialog dialog;
	final TopicAdapter2 owner;
	int resultCode = 0;

	RepostTask(TopicAdapter2 owner) {
		this.owner = owner;
	}

	private Void repost(String... params) {
		ApiClient client = new ApiClient(owner.fragment.getActivity());
		try {
			owner.fragment.getActivity();
			// currentTopic is read on the background thread when the task runs, so the topic
			// reposted is whichever one the adapter holds at that moment.
			client.repostStatus(owner.currentTopic.getId(), params[0], params[1], params[2], params[3]);
			return null;
		} catch (RESTException e) {
			e.printStackTrace();
			this.resultCode = e.getStatusCode();
		}
		return null;
	}

	protected final Void doInBackground(String... params) {
		return repost(params);
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// resultCode is still 0 only when no RESTException was caught.
		if (resultCode == 0) {
			ToastUtils.showToast(owner.fragment.getActivity(), "转发成功");
		} else {
			ToastUtils.showToast(owner.fragment.getActivity(), "转发失败请重试");
		}
		if ((dialog != null) && (dialog.isShowing())) {
			dialog.dismiss();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		dialog = DialogUtils.showProgressDialog(owner.fragment.getActivity(), "转发中...");
	}
}
