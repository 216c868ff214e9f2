/*
 * Acts on the menu choice for the fragment's targetComment. Index 0 opens the topic detail screen
 * with the comment's status as a serializable extra. Index 1 opens the post screen, set up to
 * reply to that comment.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CommentMenuClickListener implements DialogInterface.OnClickListener {
	final CommentItemClickListener listener;

	CommentMenuClickListener(CommentItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			Intent getTopic = new Intent(listener.fragment.getActivity(),
					TopicDetailActivity.class);
			getTopic.setFlags(268435456);
			Bundle bundle = new Bundle();
			bundle.putSerializable("topic",
					listener.fragment.targetComment.getStatus());
			getTopic.putExtras(bundle);
			listener.fragment.startActivity(getTopic);
			break;
		case 1:
			Intent commentIntent = new Intent(listener.fragment.getActivity(),
					PostMsgActivity.class);
			// Both the comment id and the id of its status are sent, so the post screen gets the
			// reply target and its thread together.
			int commentInfo = listener.fragment.targetComment.getId();
			commentIntent.putExtra("StatusId.extra",
					listener.fragment.targetComment.getStatus().getId());
			commentIntent.putExtra("CommentId.extra", commentInfo);
			commentIntent.putExtra("programid", 0);
			commentIntent.putExtra("postType", "ReplyToComment");
			listener.fragment.startActivity(commentIntent);
			break;
		// Any other index falls through here and does nothing.
		default:
			break;
		}
	}
}
