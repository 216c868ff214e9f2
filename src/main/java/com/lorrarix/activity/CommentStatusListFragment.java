/*
 * Shows a paged list of comments and sends new comments or replies. onRefresh resets to page 1 and
 * onLoadMore moves to the next page, each then starting LoadCommentsTask. The comment button sends
 * the typed text through PostCommentTask, or through RepostTask when replyMode is set. The unread
 * counter in AppUtils.unreadCommentCount is zeroed on refresh and on pause, saved as a string
 * preference, and announced by broadcast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.ui.CommentListAdapter;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CommentStatusListFragment extends BaseFragment implements
		View.OnClickListener, XListViewListener {
	/**
	 * One-based page number read by LoadCommentsTask.
	 */
	int pageIndex = 1;
	private final int pageSize = 20;
	private EditText inputEdit;
	StatusComment targetComment;
	CommentListAdapter commentAdapter;
	List comments;
	Dialog dialog;
	private Handler uiHandler;
	XListView commentList;
	boolean replyMode = false;
	@Override
	public void onRefresh() {
		pageIndex = 1;
		// The counter is cleared in memory and in preferences together, and the broadcast tells
		// listeners to update.
		if (AppUtils.unreadCommentCount > 0) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				AppUtils.unreadCommentCount = 0;
				editor.putString("commentmeunread", AppUtils.unreadCommentCount
						+ "");
				editor.commit();
				Intent refreshIntent = new Intent("com.lorrarix.service.PushMessageReceiver");
				getActivity().sendBroadcast(refreshIntent);
			}
		}
		new LoadCommentsTask(this, (byte) 0).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		// The page advances before the task starts, so the task sees the new page.
		pageIndex++;
		new LoadCommentsTask(this, (byte) 0).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentButton:
			String redText = inputEdit.getText().toString();
			// Empty input only shows a toast and sends nothing.
			if (!TextUtils.isEmpty(redText)) {
				if (!replyMode) {
					new PostCommentTask(this, (byte) 0).execute(new String[] { redText });
				} else {
					// RepostTask gets the text, two "1" flags and a null fourth argument.
					new RepostTask(this, (byte) 0).execute(new String[] { redText, "1", "1", null });
				}
			} else
				ToastUtils.show(getActivity(), "多少说一句吧...");
			break;
		default:
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(),
				"CommentStatusListActivity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_comment_list,
				container, false);
		((RelativeLayout) rootView.findViewById(R.id.commentBar)).setVisibility(View.GONE);
		((Button) rootView.findViewById(R.id.rightButton)).setVisibility(View.GONE);
		commentList = (XListView) rootView.findViewById(R.id.listItems);
		commentList.setXListViewListener(this);
		commentList.setHeaderDividersEnabled(false);
		commentList.setFooterDividersEnabled(false);
		commentList.setPullLoadEnabled(false);
		commentList.setDivider(null);
		commentList.setDivider(null);
		commentList.setDividerHeight(20);
		// comments may still be null here; the adapter is created with whatever the field holds.
		commentAdapter = new CommentListAdapter(comments, this);
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		uiHandler = new CommentStatusHandler(this);
		// The first load runs only for a logged-in user and only if no comments are held yet.
		if (TokenStore.getInstance(getActivity()).isLoggedIn()) {
			if (comments == null)
				new LoadCommentsTask(this, (byte) 0).execute(new Void[0]);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		TCAgent.onPause(getActivity());
		// Same clearing as in onRefresh, so leaving the screen also zeroes the unread count.
		if (AppUtils.unreadCommentCount > 0) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				AppUtils.unreadCommentCount = 0;
				editor.putString("commentmeunread", AppUtils.unreadCommentCount
						+ "");
				editor.commit();
				Intent refreshIntent = new Intent("com.lorrarix.service.PushMessageReceiver");
				getActivity().sendBroadcast(refreshIntent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		TCAgent.onResume(getActivity());
		// The shared flag is cleared after the refresh starts, so one request triggers one reload.
		if (AppUtils.refreshComments) {
			onRefresh();
			AppUtils.refreshComments = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
