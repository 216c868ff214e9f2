/*
 * Opens a two-choice menu for a tapped comment row. It first stores the chosen comment in the
 * fragment's targetComment, which CommentMenuClickListener then reads to act on the choice.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.StatusComment;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentStatusListFragment fragment;

	CommentItemClickListener(CommentStatusListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// header and footer rows are not comments
		if (view != this.fragment.commentList.getHeaderView() && view != this.fragment.commentList.getFooterView()) {
			// The list has a header row ahead of the comments, so adapter positions are shifted by
			// one; for example, tapping position 3 selects comments.get(2).
			this.fragment.targetComment = (StatusComment) this.fragment.comments.get(position - 1);
			CharSequence[] items = new CharSequence[] { "查看原帖", "回复评论" };
			AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this.fragment.getActivity());
			menuBuilder.setTitle("评论功能");
			menuBuilder.setItems(items, new CommentMenuClickListener(this));
			AlertDialog menuDialog = menuBuilder.create();
			menuDialog.show();
		}
	}
}
