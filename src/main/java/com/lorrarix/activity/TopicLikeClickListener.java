/*
 * Toggles the topic's like state from the like button. Guests are sent to the login screen.
 * Logged-in users get an immediate local update of flag, count and icon, a zoom-then-shake
 * animation, and a background task for the topic.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Topic;

/**
 * Handles clicks on the like button.
 */
final class TopicLikeClickListener implements View.OnClickListener {

	final TopicDetailFragment fragment;

	TopicLikeClickListener(TopicDetailFragment fragment2) {
		fragment = fragment2;
	}

	public final void onClick(View v) {

		TokenStore ts = TokenStore.getInstance(fragment.getActivity());
		// A guest's tap changes nothing; only the login screen opens.
		if (!ts.isLoggedIn()) {
			// 未登陆
			Intent logon = new Intent(fragment.getActivity(), LogonActivity.class);
			fragment.startActivity(logon);

		} else {

			Animation anim = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.zoom);
			Animation shake = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.shake);
			// The zoom's end starts the shake on the same view, so both play in sequence.
			anim.setAnimationListener(new LikeAnimationEndListener(this, v, shake));
			if (fragment.topic.isLiked()) {
				fragment.topic.setLiked(false);
				// The count is updated before it is displayed: 10 likes becomes 9 here, or 11 in
				// the like branch.
				fragment.topic.setLikeCount(fragment.topic.getLikeCount() - 1);
				((TextView) v).setText(String.valueOf(fragment.topic.getLikeCount()));
				Drawable drawable = fragment.getResources().getDrawable(R.drawable.icon_detail_like);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((TextView) v).setCompoundDrawables(drawable, null, null, null);
				v.startAnimation(anim);
				// Unliking runs TopicActionTask, while liking runs FetchTopicTextTask; each is
				// given the already updated topic.
				new TopicActionTask(fragment).execute(new Topic[] { fragment.topic });
			} else {
				fragment.topic.setLiked(true);
				fragment.topic.setLikeCount(fragment.topic.getLikeCount() + 1);
				((TextView) v).setText(String.valueOf(fragment.topic.getLikeCount()));
				Drawable drawable = fragment.getResources().getDrawable(R.drawable.icon_detail_liked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((TextView) v).setCompoundDrawables(drawable, null, null, null);
				v.startAnimation(anim);
				new FetchTopicTextTask(fragment).execute(new Topic[] { fragment.topic });
			}
		}
	}
}
