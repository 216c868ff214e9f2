/*
 * Loads a topic by id in the background behind a progress dialog and fills the activity's header
 * with the repost, comment and like counts and the like icon. It also fills the reposted topic's
 * counts or hides the repost block. A failed request leaves its status in errorCode and shows an
 * error toast instead.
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

final class TopicDetailLoadTask extends AsyncTask {
	
	final TopicDetailActivity activity;
	private Dialog progressDialog;
	int errorCode;

	private TopicDetailLoadTask(TopicDetailActivity activity) {
		this.errorCode = 0;

		this.activity = activity;
	}

	// The extra parameter only distinguishes this constructor from the private one.
	TopicDetailLoadTask(TopicDetailActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Only the first Integer is used as the id. Returns null with errorCode set when the request
	 * fails.
	 */
	private Topic loadTopic(Integer... params) {
		Topic result = null;
		
		try {
			ApiClient client = new ApiClient(activity);
			result = client.getStatus(params[0].intValue());
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadTopic((Integer[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Topic topic = (Topic) result;

		super.onPostExecute(topic);
		
		// The dialog is closed before either branch, so it also goes away on error.
		if (progressDialog != null&&progressDialog.isShowing())
			progressDialog.cancel();
		
		if (errorCode == 0)
		{
			if(topic!=null){
				// topicId is replaced with the id returned by the server.
				activity.topicId = topic.getId();
				activity.repostView.setText("转发:" + topic.getRepostCount());
				activity.commentView.setText("评论:" + topic.getCommentsCount());
				activity.favoriteView.setText("" + topic.getLikeCount());
				Drawable drawable;
				// A liked topic shows card_favorited, otherwise card_favorite.
				if (topic.isLiked())
					drawable = activity
							.getResources()
							.getDrawable(R.drawable.card_favorited);
				else
					drawable = activity
							.getResources()
							.getDrawable(R.drawable.card_favorite);
				
				// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum
				// size first.
				drawable
						.setBounds(
								0,
								0,
								drawable
										.getMinimumWidth(),
								drawable
										.getMinimumHeight());
				activity.favoriteView
						.setCompoundDrawables(
								drawable,
								null,
								null,
								null);
			}
			
			// A null topic leaves the repost that the intent brought in place.
			if (topic == null)
				return;
			// The server's repost value replaces the field, and null here hides the repost block
			// below.
			activity.repostedTopic=topic.getRepostToStatus();
			
			RelativeLayout repostLayout=(RelativeLayout)activity.headerView.findViewById(R.id.repostlayout);
			// This view holds the repost content text and is overwritten only when the reposted
			// topic is deleted.
			TextView emptyView=(TextView)activity.headerView.findViewById(R.id.repostcontent);
			
			if(activity.repostedTopic!=null)
			{
				TextView commentView=(TextView)activity.headerView.findViewById(R.id.comment);
				TextView repostView = (TextView) activity.headerView.findViewById(R.id.reposting2);
				repostView.setText("转发:" + activity.repostedTopic.getRepostCount());
				commentView.setText("评论:" + activity.repostedTopic.getCommentsCount());
				if(activity.repostedTopic.isDeleted())
					emptyView.setText("该帖子已被原作者删除");
			}
			else
			{
				repostLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			ToastUtils.showErrorToast(activity, errorCode);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProgressDialog(activity,
				R.string.tips_loading);
	}

}
