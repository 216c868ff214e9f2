/*
 * Handles a tap on a comment row in TopicDetailActivity by opening PostMsgActivity as a reply to
 * that comment, quoting its author's nickname and text. Users who are not logged in go to
 * LogonActivity instead. Before opening the editor it raises the shown comment count by one and
 * registers the activity's status and comment receivers.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.StatusComment;

final class CommentItemClickListener2 implements AdapterView.OnItemClickListener
{
    final TopicDetailActivity activity;

    CommentItemClickListener2(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent;
        // Header and footer rows hold no comment, so taps on them are ignored.
        if (view == activity.listView.getHeaderView() || view == activity.listView.getFooterView()) {
            return;
        }
        if(TokenStore.getInstance(activity).isLoggedIn())
        {
        	activity.commentView.setText((new StringBuilder("评论:")).append(activity.topic.getCommentsCount() + 1).toString());            
            activity.registerStatusReceiver();
            activity.registerCommentReceiver();
            intent = new Intent(activity, PostMsgActivity.class);
			// The list position counts the header row, so position i maps to commentList index i -
			// 1; for example, the first comment row at position 1 reads index 0.
			StatusComment lstatusComment = (StatusComment)activity.commentList.get(i - 1);
            activity.commentId = lstatusComment.getId();
            intent.putExtra("StatusId.extra", activity.topicId);
            intent.putExtra("CommentId.extra", activity.commentId);
			intent.putExtra("def_topicname", "//@" + lstatusComment.getUser().getNickname() + ":" + lstatusComment.getContent());
			intent.putExtra("programid", activity.programId);
            intent.putExtra("postType", "ReplyToComment");
            activity.startActivity(intent);
        } else
            activity.startActivity(new Intent(activity, LogonActivity.class));
    }
}
