/*
 * Reposts the activity's status with four caller-supplied strings, then either broadcasts success
 * or shows an error toast. onPreExecute shows a progress dialog, doInBackground hands the execute
 * arguments to forwardTopic, and onPostExecute re-enables the right button, dismisses the dialog
 * and finishes the activity on both paths.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class ForwardTopicTask extends
android.os.AsyncTask<String, Void, Topic> {
	/**
	 * Zero until a RESTException stores its status code; read in onPostExecute to pick the
	 * broadcast or the toast.
	 */
	int errorCode = 0;
	private Dialog progressDialog;
	final PostMsgActivity activity;

	private ForwardTopicTask(PostMsgActivity activity)
	{
		this.activity = activity;
	}

	ForwardTopicTask(PostMsgActivity activity, byte unused)
	{
		this(activity);
	}

	private Topic forwardTopic(String[] args)
	{
		Topic topic = null;
		try {
		    ApiClient client = new ApiClient(this.activity);
		    // execute must be given at least four strings; they go to repostStatus in order, after
		    // the activity's statusId.
		    topic = client.repostStatus(this.activity.statusId, args[0], args[1], args[2], args[3]);
		} catch(RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return topic;
	}

	protected final void onPostExecute(Topic result)
	{
		super.onPostExecute(result);
		activity.rightButton.setEnabled(true);
		if ((this.progressDialog != null) && 
				(this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
		if (this.errorCode == 0) {
			Intent intent = new Intent(
					"com.lorrarix.broadcast.statusposted");

			// The "money" extra is added only when the returned remark is non-empty; otherwise the
			// broadcast goes out with no extras.
			if ((result.getRemark() != null)
					&& (0 < result.getRemark().length())) {
				intent
				.putExtra("money", result.getRemark());
			}
			this.activity.sendBroadcast(intent);
		} else {
			ToastUtils.showToast(this.activity, this.errorCode);
		}
		// Finishing is outside the branch, so the activity closes after a failure too, once the
		// toast is shown.
		activity.finish();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = DialogUtils.showProgressDialog(
				activity, "转发中...");
	}

	@Override
	protected final Topic doInBackground(String... params) {
		return forwardTopic(params);
	}
}
