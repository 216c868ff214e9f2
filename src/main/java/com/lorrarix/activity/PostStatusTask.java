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

/**
 * Sends a new status, with either a local camera file or a signed image URL, and then closes the
 * activity.
 */
final class PostStatusTask extends AsyncTask<String, Void, Topic> {
	int errorCode = 0;
	Dialog progressDialog;
	final PostMsgActivity activity;

	private PostStatusTask(PostMsgActivity paramPostMsgActivity) {
		this.activity = paramPostMsgActivity;
	}

	PostStatusTask(PostMsgActivity paramPostMsgActivity, byte b) {
		this(paramPostMsgActivity);
	}

	protected final Topic doInBackground(String[] paramArrayOfString)
	{
		Topic localTopic = null;

		try
		{
			ApiClient localApiClient = new ApiClient(activity);
			// A null postType counts as "PostStatus"; any other type sends nothing and returns
			// null with errorCode still 0.
			if ((this.activity.postType == null) ||
					(this.activity.postType.equals("PostStatus")))
			{
				Map params = new HashMap();
				params.put("PR", this.activity.aspectRatio);
				File localFile;
				// A selected bitmap means the picture is uploaded from the fixed cameraTmp.png
				// under the app root directory, not from imagePath.
				if (this.activity.selectedBitmap != null) {
					PostMsgActivity localPostMsgActivity = activity;
					localFile = new File(YLYApplication.rootDir + File.separator + "cameraTmp.png");
					String str8 = paramArrayOfString[0];
					localTopic = localApiClient.addStatusWithPic(str8,
							localFile, paramArrayOfString[1],
							paramArrayOfString[2],
							paramArrayOfString[3],
							this.activity.topicName, params);
				} else {
					PostMsgActivity localPostMsgActivity = this.activity;
					String str6 = paramArrayOfString[0];

					String str7 = null;
					// With no image path the URL stays null and the status is posted without a
					// signed picture URL.
					if (this.activity.imagePath != null) {
						str7 = UrlAuthorizer.signUrl(this.activity.imagePath);
					}
					String str2 = paramArrayOfString[1];
					String str3 = paramArrayOfString[2];
					String str4 = paramArrayOfString[3];
					String str5 = this.activity.topicName;
					localTopic = localApiClient.addStatusWithPicUrl(str6,
							str7, str2, str3, str4, str5,
							params);
				}
			}
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return localTopic;
	}

	protected final void onPostExecute(Topic result)
	{
		super.onPostExecute(result);

		activity.rightButton.setEnabled(true);
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
		{
			this.progressDialog.cancel();
		}
		// Runs after the dialog is closed and before the broadcast or the toast, on every outcome.
		PostMsgActivity.hideKeyboard(this.activity);


		// A zero errorCode with a null result, such as an unknown postType, sends the broadcast
		// without the money extra.
		if (this.errorCode == 0) {
			Intent localIntent = new Intent("com.lorrarix.broadcast.statusposted");

			if (result != null && result.getRemark() != null
					&& 0 < result.getRemark().length()) {
				localIntent.putExtra("money", result.getRemark());
			}

			this.activity.sendBroadcast(localIntent);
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
