/*
 * Renders status comments into comment_item rows with the author name, formatted time, text and
 * avatar. Rows reuse a CommentHolder kept in the view tag. Avatars load through the application's
 * shared ImageLoader, and tapping one opens the author's profile through UserClickListener2.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {

	public CommentAdapter(List comments, Activity activity) {
		this.comments = comments;
		this.activity = activity;
		YLYApplication app = (YLYApplication) activity.getApplication();
		this.imageLoader = app.getImageLoader();
	}

	/**
	 * Holds StatusComment objects; a null entry skips all binding for that row.
	 */
	private List comments;
	Activity activity;
	private ImageLoader imageLoader;

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if(convertView == null || convertView.getTag() == null){
			holder = new CommentHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.comment_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.contentView = (TextView)convertView.findViewById(R.id.comment);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder)convertView.getTag();
		}
		StatusComment sc = (StatusComment)comments.get(position);
		if(sc != null){
			holder.timeView.setText(AppUtils.formatTime(sc.getCreated()));
			holder.contentView.setText(sc.getContent());
			// For a reply, the plain content set just above is replaced with a prefix naming the
			// replied-to comment's author, whose User must be non-null here.
			if(sc.getReplyToComment() != null){
				holder.contentView.setText("回复" + "@" + sc.getReplyToComment().getUser().getNickname() 
						+":" + sc.getContent());
			}
			User u = sc.getUser();
			if(u != null){
				holder.nameView.setText(u.getNickname());
				String uri = "";
				if(u.getProfile() != null){
					uri = u.getProfile().getAvatarUrl();
				}
				// The placeholder is set before loading, so a recycled row does not keep the
				// previous author's avatar while the new one loads. It also stays when the user
				// has no avatar URL.
				holder.avatarView.setImageResource(R.drawable.ylyplus100);
				if (!TextUtils.isEmpty(uri)) {
					imageLoader.displayImage(uri, holder.avatarView);
				}
				// A new listener is attached on every bind, so the tap targets this row's current
				// user.
				holder.avatarView.setOnClickListener(new UserClickListener2(this, u));
			}
		}
		return convertView;
	}
	
}
