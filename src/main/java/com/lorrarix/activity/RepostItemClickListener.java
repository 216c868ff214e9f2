/*
 * Handles a tap on a repost row in TopicDetailActivity. Logged-in users get PostMsgActivity set up
 * to repost that row's topic, quoting its author's nickname and content; other users are sent to
 * LogonActivity. It raises the shown repost count by one and registers the status receiver before
 * opening the editor.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Topic;

final class RepostItemClickListener implements AdapterView.OnItemClickListener
{
    final TopicDetailActivity activity;

    RepostItemClickListener(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (view != activity.listView.getHeaderView() && view != activity.listView.getFooterView()) {
        	Intent intent;
            if(TokenStore.getInstance(activity).isLoggedIn())
            {
            	activity.repostView.setText((new StringBuilder("转发:")).append(activity.topic.getRepostCount() + 1).toString());
                activity.registerStatusReceiver();
                // Index i - 1 skips the list header; the tapped topic's id, not the activity's
                // topicId, becomes the status to repost.
                activity.repostId = ((Topic)activity.repostList.get(i - 1)).getId();
                String userName = ((Topic)activity.repostList.get(i - 1)).getUser().getNickname();
                String content = ((Topic)activity.repostList.get(i - 1)).getContent();
                intent = new Intent(activity, PostMsgActivity.class);
                intent.putExtra("StatusId.extra", activity.repostId);
				intent.putExtra("programid", activity.programId);
                intent.putExtra("postType", "Repost");
                intent.putExtra("def_topicname", "//@" + userName + ":" + content);
                
                activity.startActivity(intent);
            } else
                activity.startActivity(new Intent(activity, LogonActivity.class));
        }
    }
}
