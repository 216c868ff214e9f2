/*
 * Handles a tap on a comment row. Header and footer rows are ignored. For a logged-in user it
 * shows the comment count one higher, registers the status and comment receivers, and opens the
 * post screen as a reply that quotes the tapped comment. Otherwise the logon screen opens.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.StatusComment;

final class CommentQuoteItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final TopicDetailFragment fragment;

	CommentQuoteItemClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ((view == fragment.listView.getHeaderView())
				|| (view == fragment.listView.getFooterView()))
			return;
		TokenStore tokenStore = TokenStore.getInstance(fragment.getActivity());
		if (tokenStore.isLoggedIn()) {
			// The count shown is the topic's stored count plus one, set before any reply is
			// posted. For example, 12 shows "评论:13".
			int commentCount = fragment.topic.getCommentsCount() + 1;
			fragment.commentCountView.setText("评论:" + commentCount);
			fragment.registerStatusReceiver();
			fragment.registerCommentReceiver();
			Intent z = new Intent(fragment.getActivity(),
					PostMsgActivity.class);

			// position - 1 skips the list header, so position 1 maps to statusList index 0.
			StatusComment statusComment = (StatusComment) fragment.statusList
					.get(position - 1);
			// The comment id is kept in refreshCount on the fragment and is also sent as the
			// comment id extra.
			fragment.refreshCount = statusComment.getId();
			z.putExtra("StatusId.extra", fragment.topicId);
			z.putExtra("CommentId.extra", fragment.refreshCount);
			// The default text quotes the tapped comment as "//@" + nickname + ":" + content.
			z.putExtra("def_topicname", "//@"
					+ statusComment.getUser().getNickname() + ":"
					+ statusComment.getContent());
			z.putExtra("programid", fragment.programId);
			z.putExtra("postType", "ReplyToComment");
			fragment.startActivity(z);
		} else {
			Intent y = new Intent(fragment.getActivity(), LogonActivity.class);
			fragment.startActivity(y);
		}
	}
}
