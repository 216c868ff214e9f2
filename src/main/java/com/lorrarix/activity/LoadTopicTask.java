/*
 * Loads one post by id behind a loading dialog. On success it fills the detail header with the
 * repost, comment and like counts, a like icon chosen by isLiked, and the reposted original's
 * counts or a deleted notice. If the post reposts nothing, the container for the original is
 * hidden. On failure the status code is shown as a toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/*
 * <p>
 * 加载帖子详情
 * </p>
 */
final class LoadTopicTask extends AsyncTask<Integer, Void, Topic> {

	final TopicDetailFragment fragment;

	/**
	 * Kept so that onPostExecute can close the dialog opened in onPreExecute.
	 */
	private Dialog dialog;

	int errorCode = 0;

	LoadTopicTask(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = DialogUtils.showLoading(fragment.getActivity(),
				R.string.loading_topic);
	}

	@Override
	protected Topic doInBackground(Integer... params) {
		Topic topic = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			topic = client.getStatus(params[0]);

		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return topic;
	}

	@Override
	protected void onPostExecute(Topic topic) {
		super.onPostExecute(topic);
		// The dialog is closed first, so it goes away whether or not the load succeeded.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (errorCode == 0) {
			if (topic != null) {
				fragment.topicId = topic.getId();
				fragment.repostCountView.setText("转发:"
						+ topic.getRepostCount());
				fragment.commentCountView.setText("评论:"
						+ topic.getCommentsCount());
				fragment.likeCountView.setText(topic.getLikeCount() + "");
				Drawable img2 = fragment.getResources().getDrawable(
						topic.isLiked() ? R.drawable.championship_liked
								: R.drawable.championship_like);
				// setCompoundDrawables draws the drawable within its current bounds, so the bounds
				// are first set to the drawable's minimum size.
				img2.setBounds(0, 0, img2.getMinimumWidth(),
						img2.getMinimumHeight());
				fragment.likeCountView.setCompoundDrawables(img2, null, null,
						null);
				// Null when the post is not a repost. This value decides which header branch runs
				// below.
				fragment.repostTopic = topic.getRepostToStatus();
				RelativeLayout repostContainer = (RelativeLayout) fragment.headerView
						.findViewById(R.id.topic_container);
				TextView contentView = (TextView) fragment.headerView.findViewById(
						R.id.content);
				if (fragment.repostTopic != null) {
					TextView repostCommentCount = (TextView) fragment.headerView
							.findViewById(R.id.retracted_status_comment);
					((TextView) fragment.headerView.findViewById(R.id.retracted_status_repost))
							.setText("转发:" + fragment.repostTopic.getRepostCount());
					repostCommentCount.setText("评论:"
							+ fragment.repostTopic.getCommentsCount());
					// For a deleted original, the header's content text is replaced with a notice.
					// The counts set above are still shown.
					if (fragment.repostTopic.isDeleted()) {
						contentView.setText("该帖子已被原作者删除");
					}
				} else {
					repostContainer.setVisibility(View.GONE);
				}
			}
		} else {
			ToastUtils.show(fragment.getActivity(), errorCode);
		}
	}
}
