/*
 * Handles a tap on a comment row by opening the post screen as a reply to that comment, or the
 * logon screen when nobody is logged in. Unlike CommentQuoteItemClickListener, it leaves the count
 * alone, registers only the comment receiver and sends no quoted text.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.StatusComment;

final class CommentReplyItemClickListener2 implements
		AdapterView.OnItemClickListener {
	
	final TopicDetailFragment fragment;

	CommentReplyItemClickListener2(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ((view == fragment.listView.getHeaderView())
				|| (view == fragment.listView.getFooterView())) {
			return;
		}
		TokenStore tokenstore = TokenStore.getInstance(fragment.getActivity());
		if (tokenstore.isLoggedIn()) {
			fragment.registerCommentReceiver();
			Intent z = new Intent(fragment.getActivity(),
					PostMsgActivity.class);
			// position - 1 skips the header row, so position 1 reads statusList index 0.
			StatusComment statusComment = (StatusComment) fragment.statusList
					.get(position - 1);
			// The tapped comment's id is stored in refreshCount before it is sent as the comment
			// id extra.
			fragment.refreshCount = statusComment.getId();
			z.putExtra("StatusId.extra", fragment.topicId);
			z.putExtra("CommentId.extra", fragment.refreshCount);
			z.putExtra("programid", fragment.programId);
			z.putExtra("postType", "ReplyToComment");
			fragment.startActivity(z);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(intent);
		}
	}
}
