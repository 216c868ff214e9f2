/*
 * Binds a list of tvFeedInfo records to feed_item rows in a list view. getView inflates a row
 * through the fragment's inflater and caches its four child views in a FeedViewHolder kept as the
 * row's tag. It then fills picture, title, subtitle and formatted time from the record at that
 * position. Pictures go through the application's shared ImageLoader.
 */
package com.lorrarix.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.tvFeedInfo;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;

public final class FeedAdapter extends BaseAdapter {
    private Fragment fragment;
    /**
     * Kept by reference: getCount and getView read the caller's list directly, so every element
     * must be a tvFeedInfo.
     */
    private List feeds;

    private ImageLoader imageLoader;

    public FeedAdapter(Fragment fragment, List feeds) {
        this.fragment = fragment;
        this.feeds = feeds;
        // Needs the fragment attached to an activity whose Application is a YLYApplication;
        // otherwise getActivity() returns null or the cast fails.
        this.imageLoader = ((YLYApplication) fragment.getActivity().getApplication()).getImageLoader();
    }

    @Override
    public final int getCount() {
        return feeds.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder = null;
        // A recycled view without a holder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            holder = new FeedViewHolder(this);
            convertView = fragment.getLayoutInflater(fragment.getArguments()).inflate(
                    R.layout.feed_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.user_image);
            holder.title = (TextView) convertView.findViewById(R.id.feed_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.feed_subtitle);
            holder.time = (TextView) convertView.findViewById(R.id.feed_time);
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }

        tvFeedInfo feedinfo = (tvFeedInfo) feeds.get(position);
        
        String imageUrl = feedinfo.getImageUrl();
        // With an empty URL nothing is loaded and the image view is cleared.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(imageUrl, holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        String title = feedinfo.getTitle();
        holder.title.setText(title);

        String subtitle = feedinfo.getSubtitle();
        holder.subtitle.setText(subtitle);

        String time = feedinfo.getTime();
        // The raw time string is not shown as is; AppUtils.formatTime produces the displayed text.
        holder.time.setText(AppUtils.formatTime(time));
        return convertView;
    }
}
