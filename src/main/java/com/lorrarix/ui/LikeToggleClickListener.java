/*
 * Click handler for a waterfall row's like count, which FeedWaterfallAdapter.getView tags with its
 * tvFeedInfo. For a logged-in user it flips the feed's liked flag and count at once, then redraws
 * the text and icon. It plays scale_heart, chained into fadeout through FeedLikeAnimationListener,
 * and starts a background task with the feed. A user who is not logged in is sent to
 * LogonActivity, and nothing changes.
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
import com.lorrarix.bean.tvFeedInfo;

final class LikeToggleClickListener implements
		android.view.View.OnClickListener {
	final FeedWaterfallAdapter owner;
	LikeToggleClickListener(
			FeedWaterfallAdapter adapter) {
		super();
		this.owner = adapter;
	}

	public void onClick(View view) {
		TokenStore ts = TokenStore.getInstance(owner.activity);
		// The view must be the like-count TextView, because its text and compound icon are
		// rewritten below.
		if (ts.isLoggedIn()) {
			Animation myAnimation = AnimationUtils.loadAnimation(
					owner.activity, R.anim.scale_heart);
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					owner.activity, R.anim.fadeout);
			myAnimation.setAnimationListener(new FeedLikeAnimationListener(
					this, view, fadeOutAnimation));
			// The tag must be a tvFeedInfo; getView sets it on every bind.
			tvFeedInfo tvFeedInfo = (tvFeedInfo) view.getTag();
			// Example: a liked feed with count 7 becomes unliked and shows 6 with the plain icon,
			// and FeedDeleteTask gets the feed. An unliked feed with 7 becomes liked and shows 8
			// with the liked icon, and FeedTextLoadTask gets it.
			if (tvFeedInfo.getLiked()) {
				tvFeedInfo.setLiked(false);
				tvFeedInfo.setLikeCount(tvFeedInfo.getLikeCount() - 1);
				((TextView) view).setText(String.valueOf(tvFeedInfo.getLikeCount()));

				// Bounds are set because setCompoundDrawables does not size the drawable itself.
				Drawable drawable = owner.activity.getResources().getDrawable(
						R.drawable.ic_big_topic);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				((TextView) view).setCompoundDrawables(drawable, null, null,
						null);
				view.startAnimation(myAnimation);
				// The model and the screen change before the task runs, so the view shows the new
				// state whatever the task's outcome.
				new FeedDeleteTask(owner, (byte) 0).execute(new tvFeedInfo[] { tvFeedInfo });
			} else {
				tvFeedInfo.setLiked(true);
				tvFeedInfo.setLikeCount(tvFeedInfo.getLikeCount() + 1);
				((TextView) view).setText(String.valueOf(tvFeedInfo.getLikeCount()));
				Drawable drawable = owner.activity.getResources().getDrawable(
						R.drawable.ic_big_topic_liked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());

				((TextView) view).setCompoundDrawables(drawable, null, null,
						null);
				view.startAnimation(myAnimation);
				new FeedTextLoadTask(owner, (byte) 0).execute(new tvFeedInfo[] { tvFeedInfo });
			}
		} else {
			owner.activity.startActivity(new Intent(owner.activity,
					LogonActivity.class));
		}
	}
}
