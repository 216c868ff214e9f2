/*
 * Binds StatusComment objects to comment rows inside a fragment, showing author, time, text and
 * the comment or post being replied to. Mentions and #topics in the text and reply lines become
 * links through the filter classes, view lookups are cached in a CommentViewHolder stored as the
 * row's tag, and tapping the avatar opens the author's profile.
 */
package com.lorrarix.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.ui.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;
import java.util.regex.Pattern;

public final class CommentListAdapter extends BaseAdapter {

	Fragment fragment;

	public CommentListAdapter(List comments, Fragment fragment) {
		super();
		this.comments = comments;
		this.fragment = fragment;
		// The fragment must already be attached to an activity, because that activity's
		// application supplies the shared image loader.
		imageLoader = ((YLYApplication) fragment.getActivity().getApplication())
				.getImageLoader();
	}

	private List comments;

	private ImageLoader imageLoader;

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		View view = null;
		// Only rows built here carry a holder tag, so an untagged view is inflated afresh instead
		// of being reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new CommentViewHolder(this);
			view = fragment.getLayoutInflater(fragment.getArguments()).inflate(
					R.layout.weibo_comment_row, null);
			holder.nameView = (TextView) view.findViewById(R.id.nameView);
			holder.timeView = (TextView) view.findViewById(R.id.commentTimeView);
			holder.contentView = (TextView) view.findViewById(R.id.contentView);
			holder.replyView = (TextView) view.findViewById(R.id.replyView);
			holder.replyView.setVisibility(View.VISIBLE);
			holder.avatarView = (ImageView) view.findViewById(R.id.avatarView);
			holder.vipView = (ImageView) view.findViewById(R.id.vipView);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (CommentViewHolder) convertView.getTag();

		}
		StatusComment comment = (StatusComment) comments.get(position);
		if (comment != null) {
			holder.timeView.setText(AppUtils.formatTime(comment.getCreated()));
			holder.contentView.setText(comment.getContent());
			// A reply to a comment takes precedence over the post it belongs to, and each case
			// puts its own fixed prefix before the quoted content.
			if (comment.getReplyToComment() != null) {
				holder.replyView.setText("回复我的评论 － "+comment.getReplyToComment()
						.getContent());
			}else if (comment.getStatus() != null) {
				holder.replyView.setText("回复我的帖子 － "+comment.getStatus()
						.getContent());
			}

			// Clearing the auto-link mask stops setText from adding its own links, leaving only
			// the pattern links added below.
			holder.contentView.setAutoLinkMask(0);

			Pattern pattern = Pattern.compile("@(\\w+)");

			// Builds the profile scheme followed by /?id=, so with the filter returning group 1
			// the mention @abc links to that prefix plus abc.
			String scheme = String
					.format("%s/?%s=", "devdiv://his_profile", "id");
			Linkify.addLinks(holder.contentView, pattern, scheme, null,
					new MentionClickFilter(this));

			// Matches text between two hash signs: #news# gives group 1 news, which is appended to
			// the topic scheme.
			Pattern pattern1 = Pattern.compile("#([^#]*)#");
			String scheme1 = String.format("%s/?%s=", "devdiv://topic_timeline",
					"id");
			Linkify.addLinks(holder.contentView, pattern1, scheme1, null,
					new TopicClickFilter(this));

			holder.replyView.setAutoLinkMask(0);
			Linkify.addLinks(holder.replyView, pattern, scheme, null,
					new CommentMentionFilter(this));
			Linkify.addLinks(holder.replyView, pattern1, scheme1, null,
					new CommentTopicFilter(this));

			final User user = comment.getUser();
			if (user != null) {
				if (user.isVerified() == false) {
					holder.vipView.setVisibility(View.GONE);
				} else {
					holder.vipView.setVisibility(View.VISIBLE);
				}
				holder.nameView.setText(user.getNickname());
				String avatarUrl = "";
				if (user.getProfile() != null) {
					avatarUrl = user.getProfile().getAvatarSmallUrl();
				}

				// The default icon is set first, so a recycled row with no avatar URL does not
				// keep the previous user's image.
				holder.avatarView.setImageResource(R.drawable.default_user_icon);
				if (!TextUtils.isEmpty(avatarUrl))
					imageLoader.displayImage(avatarUrl, holder.avatarView);
				// 点击查看用户信息
				holder.avatarView
						.setOnClickListener(new CommentUserClickListener(this, user));
			}
		}
		return view;
	}

}
