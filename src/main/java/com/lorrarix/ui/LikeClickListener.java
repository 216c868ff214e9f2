/*
 * Handles taps on a topic row's like counter, set up by TopicAdapter2.getView. A logged-out user
 * is sent to LogonActivity. Otherwise the Topic in the view's tag is flipped between liked and
 * unliked, its count and icon change on the spot, a two-step animation plays through
 * LikeAnimationListener, and a background task is started to record the change.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrarix.activity.LogonActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Topic;

final class LikeClickListener implements android.view.View.OnClickListener {
    final TopicAdapter2 adapter;

    LikeClickListener(TopicAdapter2 topicAdapter2) {
        adapter = topicAdapter2;
    }

    @Override
    public final void onClick(View view) {
        TokenStore tokenStore = TokenStore.getInstance(this.adapter.fragment.getActivity());
        if(tokenStore.isLoggedIn()) {
            // The tag must be the Topic set by TopicAdapter2.getView and the view must be a
            // TextView, since both are cast without checks.
            Topic topic = (Topic)view.getTag();
            Animation animation = AnimationUtils.loadAnimation(this.adapter.fragment.getActivity(), R.anim.scale_heart);
            animation.setAnimationListener(new LikeAnimationListener(this, view, AnimationUtils.loadAnimation(this.adapter.fragment.getActivity(), R.anim.fadeout)));
            Drawable drawable;
            if(topic.isLiked()) {
                topic.setLiked(false);
                // The model and label change before the task runs, so a count of 5 shows 4 at
                // once, whatever the task later does.
                topic.setLikeCount(topic.getLikeCount() - 1);
                ((TextView)view).setText(String.valueOf(topic.getLikeCount()));
                drawable = this.adapter.fragment.getResources().getDrawable(R.drawable.zmhs_like);
                // setCompoundDrawables needs bounds already set, so the icon is sized to its own
                // minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)view).setCompoundDrawables(drawable, null, null, null);
                view.startAnimation(animation);
                new UnlikeTopicTask(this.adapter, (byte) 0).execute(new Topic[] { topic });
            } else {
                topic.setLiked(true);
                topic.setLikeCount(topic.getLikeCount() + 1);
                ((TextView)view).setText(String.valueOf(topic.getLikeCount()));
                drawable = this.adapter.fragment.getResources().getDrawable(R.drawable.zmhs_liked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView)view).setCompoundDrawables(drawable, null, null, null);
                view.startAnimation(animation);
                new LikeTopicTask(this.adapter, (byte) 0).execute(new Topic[] { topic });
            }
        } else {
            this.adapter.fragment.getActivity().startActivity(
                    new Intent(this.adapter.fragment.getActivity(), LogonActivity.class));
        }
    }
}
