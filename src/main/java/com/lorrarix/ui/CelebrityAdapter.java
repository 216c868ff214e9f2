/*
 * Binds a list of ProgramCelebrity entries to rows showing a name, two optional weibo lines and an
 * avatar. getView inflates a row only when no tagged row is offered, caches the row's child views
 * in a CelebrityHolder stored as its tag, and then refills those views from the entry at the given
 * position. Avatars are fetched through the application-wide ImageLoader taken once in the
 * constructor.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.ProgramCelebrity;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CelebrityAdapter extends BaseAdapter {

    /**
     * Overwritten by the constructor, so the adapter reads the caller's own list object rather
     * than a copy.
     */
    private List celebrities = new ArrayList();
    private Activity activity;
    private ImageLoader imageLoader;

    public CelebrityAdapter(Activity activity, List celebrities) {
        super();
        this.activity = activity;
        this.celebrities = celebrities;

        // The activity's Application must be a YLYApplication, or this cast throws
        // ClassCastException.
        imageLoader = ((YLYApplication) this.activity.getApplication()).getImageLoader();
    }

    @Override
    public final int getCount() {
        return celebrities.size();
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
        CelebrityHolder holder = null;
        View view = convertView;
        // A recycled view without a tag is treated like no view, and a fresh row is inflated.
        if (view == null || view.getTag() == null) {
            holder = new CelebrityHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.layout_celebrity_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.celebrity_name);
            holder.sinaWeiboView = (TextView) view.findViewById(R.id.weibo_sina);
            holder.tencentWeiboView = (TextView) view.findViewById(R.id.weibo_tencent);
            holder.avatarView = (ImageView) view.findViewById(R.id.celebrity_image);

            view.setTag(holder);
        } else {
            holder = (CelebrityHolder) view.getTag();
        }
        // Entries must be ProgramCelebrity objects whose getCelebrity() is non-null.
        ProgramCelebrity c = (ProgramCelebrity) celebrities.get(position);
        holder.nameView.setText(c.getCelebrity().getName());
        // A null or empty handle clears the line, so a recycled row does not keep the previous
        // celebrity's text.
        if (c.getCelebrity().getSinaWeibo() != null && c.getCelebrity().getSinaWeibo().length() > 0) {
            holder.sinaWeiboView.setText("新浪微博:" + c.getCelebrity().getSinaWeibo());
        } else {
            holder.sinaWeiboView.setText("");
        }

        if (c.getCelebrity().getTencentWeibo() != null && c.getCelebrity().getTencentWeibo().length() > 0) {
            holder.tencentWeiboView.setText("腾讯微博:" + c.getCelebrity().getTencentWeibo());
        } else {
            holder.tencentWeiboView.setText("");
        }

        String url = c.getCelebrity().getAvatarUrl();
        // The placeholder is set first, so a recycled row shows the default logo instead of the
        // old avatar until the loader delivers the new image.
        holder.avatarView.setImageResource(R.drawable.ic_default_logo);
        imageLoader.displayImage(url, holder.avatarView);

        return view;
    }
}
