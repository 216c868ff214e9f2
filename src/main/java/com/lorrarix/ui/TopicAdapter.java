/*
 * Shows Topic entries as comment rows with the author's name, the formatted creation time, the
 * content and an avatar. Rows are inflated once and cached in TopicHolder tags. Each bind that has
 * a user attaches a new TopicUserClickListener to the avatar, so tapping it opens that author's
 * profile.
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
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;

public final class TopicAdapter extends BaseAdapter {

    private List topics;
    Activity activity;
    private ImageLoader imageLoader;

    /**
     * The list comes before the activity in this constructor. The activity's Application must be a
     * YLYApplication, or the cast throws.
     */
    public TopicAdapter(List topics, Activity activity) {
        super();
        this.topics = topics;
        this.activity = activity;
        imageLoader = ((YLYApplication) activity.getApplication()).getImageLoader();
    }

    @Override
    public final int getCount() {
        return topics.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder = null;
        View view = convertView;
        if (view == null || view.getTag() == null) {
            holder = new TopicHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.layout_topic_comment_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_comment_user_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_comment_time);
            holder.contentView = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_comment_icon);
            view.setTag(holder);
        } else {
            holder = (TopicHolder) view.getTag();
        }
        Topic t = (Topic) topics.get(position);

        // A null entry leaves the row as it was.
        if (t != null) {
            holder.timeView.setText(AppUtils.formatTime(t.getCreated()));
            holder.contentView.setText(t.getContent());
            User user = t.getUser();
            // Without a user, the name, the avatar and its click listener are not updated.
            if (user != null) {
                holder.nameView.setText(user.getNickname());
                // An empty URL, used when there is no profile, skips the load, so the placeholder
                // stays.
                String avatarUrl = "";
                if (user.getProfile() != null) {
                    avatarUrl = user.getProfile().getAvatarUrl();
                }
                holder.avatarView.setImageResource(R.drawable.ic_default_logo);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    imageLoader.displayImage(avatarUrl, holder.avatarView);
                }
                // A new listener is created on each bind and replaces the previous one, so a
                // recycled row opens the profile of its current author.
                holder.avatarView.setOnClickListener(new TopicUserClickListener(this, user));
            }
        }
        return view;
    }
}
