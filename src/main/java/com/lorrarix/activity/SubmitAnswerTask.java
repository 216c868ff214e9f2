/*
 * Background task that submits a user's answer to a poll activity. onPreExecute shows a progress
 * dialog and doInBackground calls votePollActivity off the UI thread. On success, onPostExecute
 * shares a capture of the fragment's view and shows the returned poll; either way it then closes
 * the dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

/**
 * 用户提交答案的独立线程.
 */
final class SubmitAnswerTask extends AsyncTask {
	/** 错误码. */
	int errorCode = 0;

	/** 提交进度对话框. */
	Dialog progressDialog;

	/** 外围类对象. */
	final ActivityEventRealTimeFragment fragment;

	/**
	 * 构造函数.
	 * 
	 * @param obj
	 *            外围类对象.
	 */
	private SubmitAnswerTask(ActivityEventRealTimeFragment obj) {
		fragment = obj;
	}

	SubmitAnswerTask(ActivityEventRealTimeFragment obj, byte dummy) {
		this(obj);
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		Object[] params = obj;
		PollActivityInfo activityInfo = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			fragment.getActivity();
			// params[0] must be a decimal id string and params[1] the answer text; a non-numeric
			// id throws NumberFormatException, which this block does not catch.
			activityInfo = client.votePollActivity(Integer.parseInt((String) params[0]), (String) params[1]);
        } catch (RESTException e) {
        	e.printStackTrace();
        	// On a REST failure the status code is kept for onPostExecute and the result stays
        	// null.
        	errorCode = e.getStatusCode();
		}
		return activityInfo;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// 判断是否提交成功
		PollActivityInfo pollActivityInfo = (PollActivityInfo) obj;

		super.onPostExecute(pollActivityInfo);
		// Success needs both a zero error code and a non-null result.
		if(errorCode == 0 && pollActivityInfo != null) {
			// 提交成功，分享并显示结果
	 	ActivityEventRealTimeFragment.sharePollCaptureOnce(fragment, fragment.getView(),
					"我参与了*星光互动* #"+fragment.topicName+"#有奖问答，将有机会获得精美奖品哦！小伙伴们一起加入吧！", fragment.topicName);
			fragment.showPoll(pollActivityInfo);
		}

		// 取消对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProgressDialog(fragment.getActivity(), "提交我的答案...");
	}
}
