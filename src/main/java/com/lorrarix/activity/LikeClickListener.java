/*
 * Toggles the like on the activity's current topic when the like counter is tapped, or opens
 * LogonActivity when TokenStore reports no login. The topic's liked flag and count change locally
 * first, then the view's text and left icon are updated and a heart animation plays. Only after
 * that is a background task started: TopicActionTask2 when removing a like, FetchTopicMessageTask
 * when adding one.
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

final class LikeClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    
	LikeClickListener(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}
		public final void onClick(View view)
		{
			if (TokenStore.getInstance(activity).isLoggedIn())
			{
				Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.scale_heart);
				Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
				// When the scale animation ends, RepeatAnimationListener starts the fade-out on
				// the same view, so the two play one after the other.
				animation1.setAnimationListener(new RepeatAnimationListener(this, view, animation2));
				if (activity.topic.isLiked())
				{
					activity.topic.setLiked(false);
					// Example: a liked topic showing 12 goes to 11 with the plain icon; tapping
					// again brings it back to 12 with the liked icon.
					activity.topic.setLikeCount(-1 + activity.topic.getLikeCount());
					((TextView)view).setText(String.valueOf(activity.topic.getLikeCount()));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.like_count_icon);
					// setCompoundDrawables draws with the drawable's current bounds, so they are
					// set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					((TextView)view).setCompoundDrawables(drawable, null, null, null);
					view.startAnimation(animation1);
					new TopicActionTask2(activity, (byte) 0).execute(new Topic[] { activity.topic });
				}
				else
				{
					activity.topic.setLiked(true);
					activity.topic.setLikeCount(1 + activity.topic.getLikeCount());
					((TextView)view).setText(String.valueOf(activity.topic.getLikeCount()));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.liked);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					((TextView)view).setCompoundDrawables(drawable, null, null, null);
					view.startAnimation(animation1);
					new FetchTopicMessageTask(activity, (byte) 0).execute(new Topic[] { activity.topic });
				}
			}
			else
			{
				activity.startActivity(new Intent(activity, LogonActivity.class));
			}
		}
	}
