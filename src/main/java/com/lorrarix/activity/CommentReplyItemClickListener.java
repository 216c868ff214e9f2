/*
 * Opens PostMsgActivity as a reply to the tapped comment in TopicDetailActivity, or LogonActivity
 * when no user is logged in. Unlike CommentItemClickListener2, it registers only the comment
 * receiver, leaves the comment count label alone and sends no quoted text.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.StatusComment;

final class CommentReplyItemClickListener implements AdapterView.OnItemClickListener
{
    final TopicDetailActivity activity;

    CommentReplyItemClickListener(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent;
        if (view == activity.listView.getHeaderView() || view == activity.listView.getFooterView()) {
            return;
        }
        if(TokenStore.getInstance(activity).isLoggedIn())
        {
            activity.registerCommentReceiver();
            intent = new Intent(activity, PostMsgActivity.class);
			// Position i - 1 skips the header row; the comment's id is also stored on the activity
			// in commentId.
			activity.commentId = ((StatusComment)activity.commentList.get(i - 1)).getId();
            intent.putExtra("StatusId.extra", activity.topicId);
			intent.putExtra("CommentId.extra", activity.commentId);
			intent.putExtra("programid", activity.programId);
            intent.putExtra("postType", "ReplyToComment");
            activity.startActivity(intent);
        } else
            activity.startActivity(new Intent(activity, LogonActivity.class));
    }
}
