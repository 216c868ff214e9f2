/*
 * Posts a reply to the fragment's targetComment under its status, using the first execute argument
 * as the reply text, while showing its own progress dialog. Success shows a toast and cancels the
 * fragment's dialog, while failure shows a retry toast and leaves that dialog open. The task's own
 * progress dialog is dismissed in both cases.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PostCommentTask extends AsyncTask {
	final CommentStatusListFragment fragment;
	/**
	 * Progress dialog owned by this task, separate from the fragment's dialog field, which is
	 * closed only on success.
	 */
	private Dialog dialog;
	int errorCode = 0;

	private PostCommentTask(CommentStatusListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return postComment((String[]) params);
	}

	private Void postComment(String... comment) {
		ApiClient api = new ApiClient(this.fragment.getActivity());
		try {
			this.fragment.getActivity();
			// targetComment and its status are both read on the background thread, so they must
			// already be set when the task starts.
			api.addStatusComment(this.fragment.targetComment.getStatus().getId(), comment[0], this.fragment.targetComment.getId());
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (this.errorCode == 0) {
			ToastUtils.showToast(this.fragment.getActivity(), "回复评论成功");
			if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
				this.fragment.dialog.cancel();
			}
		} else {
			ToastUtils.showToast(this.fragment.getActivity(), "回复评论失败请重试");
		}
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.dialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), "回复评论中...");
	}

	PostCommentTask(CommentStatusListFragment fragment, byte b) {
		this(fragment);
	}
}
