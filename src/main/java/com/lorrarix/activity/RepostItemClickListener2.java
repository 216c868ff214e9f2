/*
 * Handles a tap on a repost row. Header and footer rows are ignored. For a logged-in user it shows
 * the repost count one higher, registers the status receiver, and opens the post screen as a
 * repost of the tapped topic with its text quoted. Otherwise the logon screen opens.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Topic;

final class RepostItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final TopicDetailFragment fragment;

	RepostItemClickListener2(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ((view == fragment.listView.getHeaderView())
				|| (view == fragment.listView.getFooterView())) {
			return;
		}

		TokenStore tokenStore = TokenStore.getInstance(fragment.getActivity());
		if (tokenStore.isLoggedIn()) {
			// The count shown is the topic's stored count plus one. For example, 4 shows "转发:5".
			int repostCount = fragment.topic.getRepostCount() + 1;
			fragment.repostCountView.setText("转发:" + repostCount);
			fragment.registerStatusReceiver();
			
			// position - 1 skips the header row, and commentList holds Topic items here. The id is
			// kept in repostId and sent as the status id extra.
			fragment.repostId = ((Topic) fragment.commentList.get(position - 1)).getId();
			String nickname = ((Topic) fragment.commentList.get(position - 1)).getUser()
					.getNickname();
			String content = ((Topic) fragment.commentList.get(position - 1)).getContent();
			Intent intent = new Intent(fragment.getActivity(),
					PostMsgActivity.class);
			intent.putExtra("StatusId.extra", fragment.repostId);
			intent.putExtra("programid", fragment.programId);
			intent.putExtra("postType", "Repost");

			// The quoted default text has the form "//@" + nickname + ":" + content.
			intent.putExtra("def_topicname", "//@" + nickname + ":"
					+ content);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(intent);
		}
	}
}
