/*
 * Reposts from the fragment's targetComment with four string arguments taken from execute, while a
 * progress dialog is shown. It uses the id of the comment being replied to when there is one and
 * otherwise the id of its status. With neither set, no request is sent, errorCode stays 0 and the
 * success toast appears.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class RepostTask extends AsyncTask {
	final CommentStatusListFragment fragment;
	private Dialog dialog;
	int errorCode = 0;

	private RepostTask(CommentStatusListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Callers must pass at least four strings; repostStatus receives them after the target id,
		// in the order given.
		return repostComment((String[]) params);
	}

	private Void repostComment(String... status) {
		try {
			ApiClient api = new ApiClient(this.fragment.getActivity());
			if (this.fragment.targetComment.getReplyToComment() != null) {
				this.fragment.getActivity();
				api.repostStatus(this.fragment.targetComment.getReplyToComment().getId(), status[0], status[1], status[2], status[3]);
			} else if (this.fragment.targetComment.getStatus() != null) {
				this.fragment.getActivity();
				api.repostStatus(this.fragment.targetComment.getStatus().getId(), status[0], status[1], status[2], status[3]);
			}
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
			ToastUtils.showToast(this.fragment.getActivity(), "转发成功");
			// The fragment's dialog is closed only after a repost without a REST failure, so on
			// failure it stays open for another try.
			if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
				this.fragment.dialog.cancel();
			}
		} else {
			ToastUtils.showToast(this.fragment.getActivity(), "转发失败请重试");
		}
		// The task's own progress dialog is dismissed whether the repost succeeded or not.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.dialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), "转发中...");
	}

	RepostTask(CommentStatusListFragment fragment, byte b) {
		this(fragment);
	}
}
