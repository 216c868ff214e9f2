/*
 * Lists MoneyHistory entries as rows with a description, a signed amount and a formatted creation
 * time, using the same side-text layout as the other record adapters. getView reuses a tagged row
 * through ScoreHolder and resets visibility, name color and the striped background for the
 * position. It then fills text from the entry when the list is non-empty and the entry is
 * non-null.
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
import com.lorrarix.bean.MoneyHistory;
import com.lorrarix.util.AppUtils;
import com.lorrarix.youlaiyou.R;
import com.welrozo.image.ImageLoader;
import com.welrozo.widget.WithSideTextView;

import java.util.List;

public final class ScoreAdapter extends BaseAdapter {
    /**
     * Each element is cast to MoneyHistory in getView; null elements are skipped when filling
     * text.
     */
    private List items;
    private ImageLoader imageLoader;
    private Activity activity;

    public ScoreAdapter(Activity context, List objects) {
        items = objects;
        activity = context;
        imageLoader = ((YLYApplication)activity.getApplication()).getImageLoader();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ScoreHolder holder;
        if ((view == null) || (view.getTag() == null)) {
            holder = new ScoreHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.with_side_text_image_item, null);
            holder.icon = (ImageView)view.findViewById(R.id.side_icon);
            holder.countText = (WithSideTextView)view.findViewById(R.id.side_text);
            holder.avatar = (ImageView)view.findViewById(R.id.side_avatar);
            holder.nameText = (TextView)view.findViewById(R.id.main_text);
            holder.detailText = (TextView)view.findViewById(R.id.detail_text);
            view.setTag(holder);
        }
        else 
            holder = (ScoreHolder)view.getTag();
        // These are set on every call because a reused row may come from any position; only the
        // count text is shown, and the icon and avatar stay hidden.
        holder.countText.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.nameText.setTextColor(Color.rgb(0,0,0));
        if(position%2 == 0)
        view.findViewById(R.id.container).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg));
        else view.findViewById(R.id.container).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg1));
        
        holder.detailText.setTextColor(activity.getResources().getColor(R.color.textcolor1));

        if (items != null && items.size() > 0) {
            MoneyHistory mhis = (MoneyHistory)items.get(position);
            if (mhis != null) {
                holder.nameText.setText(mhis.getDescription());
                // Positive amounts get a leading plus, so 20 shows as "+20"; zero and negative
                // amounts print unchanged, as "0" or "-15".
                if (mhis.getAmount() > 0) {
                    holder.countText.setText(
                                             "+" + mhis.getAmount());
                } else
                    holder.countText.setText(
                                             mhis.getAmount() + "");
            }

            // The time is written only when the creation string is non-empty; otherwise the text
            // view keeps whatever it held before.
            if (mhis != null && mhis.getCreated() != null && mhis.getCreated().length() > 0) {
                holder.detailText.setText(AppUtils.formatTime(mhis.getCreated()));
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
