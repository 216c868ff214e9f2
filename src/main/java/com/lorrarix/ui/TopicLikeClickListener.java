/*
 * Click handler that toggles the like of the Topic given at construction, on the TextView that
 * shows its count. For a logged-in user it updates the topic and the view at once and plays
 * scale_heart then fadeout through TopicLikeAnimationListener. It then sends the change with
 * LikeTask or UnlikeTask. Other users are sent to LogonActivity.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.LogonActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Topic;

final class TopicLikeClickListener implements
		android.view.View.OnClickListener {
	final Topic topic;

	final TopicAdapter3 owner;

	TopicLikeClickListener(final TopicAdapter3 topicadapter2, final Topic topic) {
		super();
		this.owner = topicadapter2;
		this.topic = topic;
	}

	@Override
	public void onClick(final View view) {
		TokenStore ts = TokenStore.getInstance(owner.activity);
		if (ts.isLoggedIn()) {
			// The clicked view must be a TextView, because its text and compound icon are
			// rewritten.
			Animation myAnimation = AnimationUtils.loadAnimation(
					owner.activity, R.anim.scale_heart);
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					owner.activity, R.anim.fadeout);
			myAnimation.setAnimationListener(new TopicLikeAnimationListener (
					this,view, fadeOutAnimation));
			// Example: a liked topic with 12 likes becomes unliked, shows 11 with the plain icon
			// and starts UnlikeTask. The reverse case shows 13 and starts LikeTask.
			if (topic.isLiked()) {
				topic.setLiked(false);
				topic.setLikeCount(topic.getLikeCount() - 1);
				((TextView) view).setText(String.valueOf(topic.getLikeCount()));

				// Bounds must be set before setCompoundDrawables, which does not size the drawable
				// itself.
				Drawable drawable = owner.activity.getResources().getDrawable(
						R.drawable.ic_big_topic);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				((TextView) view).setCompoundDrawables(drawable, null, null,
						null);
				view.startAnimation(myAnimation);
				// Topic state changes before the task starts, and neither task rolls it back, so a
				// failed request leaves the new state on screen and in the model.
				new UnlikeTask(owner).execute(topic);
			} else {
				topic.setLiked(true);
				topic.setLikeCount(topic.getLikeCount() + 1);
				((TextView) view).setText(String.valueOf(topic.getLikeCount()));
				Drawable drawable = owner.activity.getResources().getDrawable(
						R.drawable.ic_big_topic_liked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				((TextView) view).setCompoundDrawables(drawable, null, null,
						null);
				view.startAnimation(myAnimation);
				new LikeTask(owner).execute(topic);
			}
		} else {
			owner.activity.startActivity(new Intent(owner.activity,
					LogonActivity.class));
		}
	}
}
