/*
 * Posts a new status from PostMsgActivity with either a local picture file or a signed picture
 * URL, then broadcasts success or toasts the error and finishes the activity. onPreExecute shows a
 * progress dialog; doInBackground sends the request; onPostExecute re-enables the right button,
 * closes the dialog, hides the keyboard and finishes. Failure reaches the UI thread only through
 * errorCode, taken from the RESTException status code.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class PostStatusTask extends AsyncTask<String, Void, Topic> {
	int errorCode = 0;
	Dialog progressDialog;
	final PostMsgActivity activity;

	private PostStatusTask(PostMsgActivity activity) {
		this.activity = activity;
	}

	PostStatusTask(PostMsgActivity activity, byte unused) {
		this(activity);
	}

	protected final Topic doInBackground(String[] args)
	{
		Topic topic = null;

		try
		{
			ApiClient client = new ApiClient(activity);
			// A null postType counts as "PostStatus"; any other type skips the request, so topic
			// stays null and errorCode stays zero.
			if ((this.activity.postType == null) ||
					(this.activity.postType.equals("PostStatus")))
			{
				Map params = new HashMap();
				// The activity's aspectRatio is sent under the key "PR" in the extra parameter
				// map.
				params.put("PR", this.activity.aspectRatio);
				File picture;
				if (this.activity.selectedBitmap != null) {
					// When a bitmap is selected, the upload reads cameraTmp.png in the app's root
					// directory, not the bitmap object, so that file must be written before
					// execute.
					picture = new File(YLYApplication.rootDir + File.separator + "cameraTmp.png");
					// args[0] to args[3] are passed in order, so execute needs at least four
					// strings.
					topic = client.addStatusWithPic(args[0],
							picture, args[1],
							args[2],
							args[3],
							this.activity.topicName, params);
				} else {
					String pictureUrl = null;
					if (this.activity.imagePath != null) {
						// Without a bitmap, the picture URL is the signed imagePath, or null when
						// no image path is set.
						pictureUrl = UrlAuthorizer.signUrl(this.activity.imagePath);
					}
					topic = client.addStatusWithPicUrl(args[0],
							pictureUrl, args[1], args[2], args[3], this.activity.topicName,
							params);
				}
			}
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return topic;
	}

	protected final void onPostExecute(Topic result)
	{
		super.onPostExecute(result);

		activity.rightButton.setEnabled(true);
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
		{
			this.progressDialog.cancel();
		}
		// The keyboard is hidden before the activity finishes, on both the success and the error
		// path.
		PostMsgActivity.hideKeyboard(this.activity);


		// A zero errorCode with a null result, such as an unknown postType, sends the broadcast
		// without the money extra.
		if (this.errorCode == 0) {
			Intent intent = new Intent("com.lorrarix.broadcast.statusposted");

			if (result != null && result.getRemark() != null
					&& 0 < result.getRemark().length()) {
				intent.putExtra("money", result.getRemark());
			}

			this.activity.sendBroadcast(intent);
		} else {
			ToastUtils.showToast(this.activity, this.errorCode);
		}

		activity.finish();
	}

	protected final void onPreExecute(){
		super.onPreExecute();

		this.progressDialog = DialogUtils.showProgressDialog(this.activity, "发送中...");
	}
}
