/*
 * Uploads a bitmap requested by the page's JavaScript and returns the resulting URL through the
 * web bridge. onPreExecute puts an upload dialog into the activity's shared progressDialog field.
 * doInBackground saves the bitmap to a file and uploads that file. onPostExecute answers the
 * callback and closes the dialog.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class WebRecommUploadTask extends AsyncTask<Bitmap, Void, String> {
	int errorCode;
	final WebRecommActivity activity;

	private WebRecommUploadTask(final WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	// 供同包的类创建任务
	WebRecommUploadTask(final WebRecommActivity webRecommActivity, byte unused) {
		this(webRecommActivity);
	}

	private String uploadImage(Bitmap... params) {
		String result = null;
		// A null bitmap skips both saving and uploading, which leaves result null and errorCode 0,
		// so the callback receives {"url": null}.
		if (params[0] != null) {
			try {
				// The bitmap is written to cameraTmp.png under YLYApplication.rootDir, the same
				// file name the camera pick writes to, and that file is what gets uploaded.
				File avatarFile = new File(new File(YLYApplication.rootDir),
						"cameraTmp.png");
				WebRecommActivity.saveBitmap(params[0], avatarFile);
				ApiClient client = new ApiClient(activity);
				result = client.uploadImage(avatarFile);
			} catch (RESTException e) {
				errorCode = e.getStatusCode();
			}
		}
		return result;
	}

	@Override
	protected final String doInBackground(Bitmap... params) {
		return uploadImage(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		if (errorCode == 0) // 上传成功，执行回调并提供imageUrl
		{
			Map<String, Object> json = new HashMap<String, Object>();
			json.put("url", result);
			activity.webBridge.returnMapResult(activity.jsCallbackId, json);
		} else
			// 上传失败，执行回调但不提供url
			activity.webBridge.returnObjectResult(activity.jsCallbackId,
					new JSONObject());
		// 以下是关闭进度条的代码
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			// The dialog is cancelled after both success and failure.
			activity.progressDialog.cancel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// 上传之前显示进度条
		activity.progressDialog = DialogUtils.showLoadingDialog(activity,
				R.string.upload_image);
	}
}
