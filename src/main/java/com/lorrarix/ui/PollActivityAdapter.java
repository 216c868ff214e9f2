/*
 * Lists PollActivityRTInfo entries as rows with a name, an answer text and a status icon. Rows are
 * inflated once, with their child views cached in a UserViewHolder tag, and are rebound for each
 * position. The icon is a hook for a right answer, a cross for a wrong one, or a clock when there
 * is no participant. It is hidden for a participant whose status is neither right nor wrong.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollActivityRTInfo;
import com.welrozo.widget.WithSideTextView;

import java.util.ArrayList;
import java.util.List;

public final class PollActivityAdapter extends BaseAdapter {

    private Activity activity;
    private List polls = new ArrayList();

    public PollActivityAdapter(Activity activity, List polls) {
        super();
        // The caller's list object is kept, not copied.
        this.polls = polls;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return polls.size();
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
        UserViewHolder holder = null;
        View view = convertView;
        // A recycled view without a tag is treated like no view, and a fresh row is inflated.
        if (view == null || view.getTag() == null) {
            view = activity.getLayoutInflater().inflate(R.layout.layout_commend_user_item, null);
            holder = new UserViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.sideText = (WithSideTextView) view.findViewById(R.id.item_desc);
            holder.avatar = (ImageView) view.findViewById(R.id.item_icon);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }

        PollActivityRTInfo rtInfo = (PollActivityRTInfo) polls.get(position);
        // A null entry leaves the row's views as they were.
        if (rtInfo != null) {
            holder.nameText.setText(rtInfo.getName());
            // a recycled row may have hidden the icon
            holder.avatar.setVisibility(View.VISIBLE);
            if (rtInfo.getStatus() == ActivityStatus.kActivityStatusAnwserRight) {
                holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_hook));
            } else if (rtInfo.getStatus() == ActivityStatus.kActivityStatusAnwserWrong) {
                holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cross));
            } else {
                // Example: if the status is neither right nor wrong and the participant is null,
                // the clock is shown. With a participant and the same status, the icon goes
                // INVISIBLE, so its space in the layout is kept.
                if (rtInfo.getParticipant() == null) {
                    holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_clock));
                } else {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }
            }

            // The side text shows the participant's answer, or a fixed label when nobody took
            // part.
            if (rtInfo.getParticipant() != null) {
                holder.sideText.setText(rtInfo.getParticipant().getAnswer());
            } else {
                holder.sideText.setText("未参与");
            }
        }

        return view;
    }
}
