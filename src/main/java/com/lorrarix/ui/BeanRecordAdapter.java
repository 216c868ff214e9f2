/*
 * Binds a list of OrderRecord entries to list rows, one record per row, using the shared side-text
 * layout. getView inflates a row only when the recycled view is missing or has no tag. It caches
 * the row's child views in a BeanRecordHolder stored as that tag. On every call it resets
 * visibility, colors and background, then fills text from the record at that position. The adapter
 * keeps the list passed to the constructor by reference, and getCount reads its size directly.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.OrderRecord;
import com.lorrarix.util.AppUtils;
import com.lorrarix.youlaiyou.R;
import com.welrozo.image.ImageLoader;
import com.welrozo.widget.WithSideTextView;

import java.util.List;

public final class BeanRecordAdapter extends BaseAdapter {
    /**
     * Each element is cast to OrderRecord in getView, so the list may hold only OrderRecord or
     * null entries; null entries are skipped when filling text.
     */
    private List items;
    private ImageLoader imageLoader;
    private Activity activity;

    public BeanRecordAdapter(Activity context, List objects) {
        items = objects;
        activity = context;
        // The loader comes from the application object, so the activity's application must be a
        // YLYApplication or this cast fails.
        imageLoader = ((YLYApplication)activity.getApplication()).getImageLoader();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BeanRecordHolder holder;
        // A view with no tag carries no holder to rebind, so a fresh row is inflated instead of
        // reusing it.
        if ((view == null) || (view.getTag() == null)) {
            holder = new BeanRecordHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.with_side_text_image_item, null);
            holder.icon = (ImageView)view.findViewById(R.id.side_icon);
            holder.sideText = (WithSideTextView)view.findViewById(R.id.side_text);
            holder.avatar = (ImageView)view.findViewById(R.id.side_avatar);
            holder.nameText = (TextView)view.findViewById(R.id.main_text);
            holder.detailText = (TextView)view.findViewById(R.id.detail_text);
            view.setTag(holder);
        }
        else 
            holder = (BeanRecordHolder)view.getTag();
        // A recycled row may come from any position, so visibility and name color are set on every
        // call; this layout shows only the side text and hides the icon and avatar.
        holder.sideText.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.nameText.setTextColor(Color.rgb(0,0,0));
        // Even positions get item_bg and odd ones get item_bg1, so position 4 uses item_bg and
        // position 5 uses item_bg1, giving alternating stripes.
        if(position%2 == 0)
        view.findViewById(R.id.container).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg));
        else view.findViewById(R.id.container).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg1));
        
        holder.detailText.setTextColor(activity.getResources().getColor(R.color.textcolor1));

        if (items != null && items.size() > 0) {
            OrderRecord record = (OrderRecord)items.get(position);
            if (record != null) {
                holder.nameText.setText(record.getCommit());
                // A positive sum gets an explicit plus sign, so 5 shows as "+5快乐豆"; zero and
                // negative sums print as they are, so -3 shows as "-3快乐豆".
                if (record.getSum() > 0l) {
                    holder.sideText.setText(
                                            "+" + record.getSum() + "快乐豆");
                } else
                    holder.sideText.setText(
                                            record.getSum() + "快乐豆");
                if (record.getCreated() != null && record.getCreated().length() > 0)
                    holder.detailText.setText(AppUtils.formatTime(record.getCreated()));
            }
        }
        return view;
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return 0l;
    }
}
