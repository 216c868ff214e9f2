/*
 * Loads one page of comments that reply to the user for CommentStatusListFragment, chosen by the
 * fragment's 1-based pageIndex. Page 1 shows a progress dialog and replaces the list, while later
 * pages are appended. The backing list and adapter are created on the first result. Load-more
 * stays enabled only while the server reports more items.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.ui.CommentListAdapter;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;

final class LoadCommentsTask extends AsyncTask {
	/**
	 * Created only for page 1 in onPreExecute; for later pages it stays null.
	 */
	Dialog dialog;
	final CommentStatusListFragment fragment;
	int errorCode = 0;

	private LoadCommentsTask(CommentStatusListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadComments();
	}

	private ListResult loadComments() {
		// Offset example: pageIndex 1 gives offset 0, and pageIndex 3 gives offset 40.
		try {
			// pages hold 20 comments each
			return new ApiClient(this.fragment.getActivity()).listReplyToMeComments(
					(this.fragment.pageIndex - 1) * 20);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ListResult comments = (ListResult) result;
		super.onPostExecute(comments);
		// The progress dialog is closed before any result handling, so it does not stay up on
		// error.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		if (this.errorCode == 0) {
			// The adapter wraps this same list, so later addAll calls followed by
			// notifyDataSetChanged update the view without rebuilding the adapter.
			if (this.fragment.comments == null) {
				this.fragment.comments = new ArrayList();
				this.fragment.commentAdapter = new CommentListAdapter(this.fragment.comments, this.fragment);
				this.fragment.commentList.setAdapter(this.fragment.commentAdapter);
			}
			if (comments.items != null) {
				// Page 1 is a fresh load, so old rows are cleared first and an empty first page
				// shows a not-found toast; an empty later page adds nothing and shows no toast.
				if (this.fragment.pageIndex == 1) {
					this.fragment.comments.clear();
					if (comments.items.size() == 0) {
						ToastUtils.showResourceToast(this.fragment.getActivity(), R.string.comments_not_found);
					}
				}
				this.fragment.comments.addAll(comments.items);
				this.fragment.commentAdapter.notifyDataSetChanged();
				if (comments.hasMore) {
					this.fragment.commentList.setLoadMoreEnabled(true);
				} else {
					this.fragment.commentList.setLoadMoreEnabled(false);
				}
			} else {
				// A null items list shows the same not-found toast on any page and leaves the
				// current rows and load-more state as they were.
				ToastUtils.showResourceToast(this.fragment.getActivity(), R.string.comments_not_found);
			}
		} else {
			ToastUtils.showErrorToast(this.fragment.getActivity(), this.errorCode);
		}
		// Both refresh and load-more indicators are reset so either gesture can run again, on
		// error as well.
		this.fragment.commentList.onRefreshComplete();
		this.fragment.commentList.onLoadMoreComplete();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.fragment.pageIndex == 1) {
			this.dialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), R.string.progress_loading);
		}
	}

	LoadCommentsTask(CommentStatusListFragment fragment, byte b) {
		this(fragment);
	}
}
