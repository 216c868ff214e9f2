/*
 * Binds a list of poll options to rows for the real-time activity fragment, reusing each row's
 * view holder through the view tag. Each bind reads three inputs: this adapter's activityStatus,
 * the fragment's userAnswer and the fragment's participantCount. Rows take clicks while no answer
 * is stored and the status is not closed or answered either way. Once an answer exists the rows
 * are locked. In those final statuses every row shows its option's share of the votes.
 */
package com.lorrarix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollOptions;
import com.welrozo.widget.AlwaysMarqueeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

final class ActivityOptionAdapter extends BaseAdapter {

    /**
     * Every element is read as a PollOptions in getView. The constructor replaces this initial
     * empty list with the caller's list.
     */
    List options = new ArrayList();
    private boolean showVotes = false;

    /**
     * Checked on every bind. The closed status and the two answered statuses reveal correct-answer
     * badges and vote percentages, and they stop new click listeners from being attached.
     */
    public ActivityStatus activityStatus;

    final ActivityEventRealTimeFragment fragment;

    @Override
	public final int getCount() {
        return options.size();
    }

    @Override
	public final Object getItem(int position) {
        return null;
    }

    @Override
	public final long getItemId(int position) {
        return 0;
    }

    public ActivityOptionAdapter(ActivityEventRealTimeFragment aerF, List options, boolean showVotes, ActivityStatus activityStatus) {
        fragment=aerF;
        this.options = options;
        this.showVotes = showVotes;
        this.activityStatus = activityStatus;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        EventRealTimeViewHolder holder;

        // A recycled row is reused only when it carries a holder in its tag. Otherwise a fresh row
        // is inflated, and its child views are looked up once and stored in the holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (EventRealTimeViewHolder) convertView.getTag();
        }else{
        	holder = new EventRealTimeViewHolder(fragment, (byte) 0);

            LayoutInflater mInflater = fragment.getActivity().getLayoutInflater();
            convertView = mInflater.inflate(R.layout.view_activity_option_item, null);

            holder.titleView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.optionTitleView);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            // The progress bar and status text sit inside the footer. A max of 100 lets the
            // progress be set directly as a whole percentage.
            holder.pb = (ProgressBar) convertView.findViewById(R.id.footer).findViewById(R.id.progressBar);
            holder.pb.setMax(100);
            holder.statusView = (TextView) convertView.findViewById(R.id.footer).findViewById(R.id.statusView);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.badgeView);
            holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.footer);

            convertView.setTag(holder);
        }

        if (showVotes) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(((PollOptions) options.get(position)).getText());
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout when titles are
            // hidden.
            holder.titleView.setVisibility(View.INVISIBLE);
        }

        // The badge marks a correct option only once the status is closed or answered right or
        // wrong. In any other status it is hidden, which also clears badges left on recycled rows.
        if (((PollOptions) options.get(position)).isCorrect() &&( activityStatus == ActivityStatus.kActivityStatusClosed
                || activityStatus == ActivityStatus.kActivityStatusAnwserRight
                || activityStatus == ActivityStatus.kActivityStatusAnwserWrong)) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        String imgUrl = ((PollOptions) options.get(position)).getImageUrl();
        // With an empty image URL nothing is loaded and the icon view is cleared.
        if (!TextUtils.isEmpty(imgUrl)) {
            fragment.imageLoader.displayImage(imgUrl, holder.iconView);
        } else {
            holder.iconView.setImageDrawable(null);
        }

        // The row's id carries its position, so the row index can be read back from the view
        // alone.
        convertView.setId(position);

        if (activityStatus != ActivityStatus.kActivityStatusClosed
                && activityStatus != ActivityStatus.kActivityStatusAnwserRight
                && activityStatus != ActivityStatus.kActivityStatusAnwserWrong) {
            // A new listener is attached on every bind while the status is not one of the three
            // final ones.
            convertView.setOnClickListener(new PollOptionClickListener(this));
        }

        // Once the user has answered, every row becomes non-clickable. The chosen option gets the
        // cover and a black title, and the other rows drop their footer.
        if (!TextUtils.isEmpty(fragment.userAnswer)) {
            convertView.setClickable(false);
            holder.footerLayout.setClickable(false);

            if (fragment.userAnswer.equals(((PollOptions) options.get(position)).getId())) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(Color.BLACK);
            } else {
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.footerLayout.setVisibility(View.GONE);
            }

            if (activityStatus == ActivityStatus.kActivityStatusAnwserRight
                    || activityStatus == ActivityStatus.kActivityStatusAnwserWrong
                    || activityStatus == ActivityStatus.kActivityStatusClosed) {
                // In the final statuses this re-shows the footer on every row, including rows
                // whose footer was hidden in the else branch above, so all options display their
                // percentage.
                holder.footerLayout.setVisibility(View.VISIBLE);

                // Percentages use fragment.participantCount parsed as an int; for example 3 votes of 8
                // gives progress 37 by integer division and the label 37.5%. A total of 0 throws
                // on the integer division, and a non-numeric total throws on parsing.
                holder.pb.setProgress((((PollOptions) options.get(position)).getPollCount() * 100) / Integer.parseInt(fragment.participantCount));
                holder.statusView.setText(new DecimalFormat("##0.0").format(100.00 * ((PollOptions) options.get(position)).getPollCount() / Integer.parseInt(fragment.participantCount)) + "%");
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        } else {
            // With no answer yet, no row shows the cover or the results footer. This also resets
            // recycled rows that showed them.
            holder.coverView.setVisibility(View.INVISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
        }


        // After an answer, or in any status other than ongoing, the list selector becomes
        // transparent so taps show no highlight. The animation runs alpha from 1 to 1 and holds it
        // afterwards, so the row stays fully opaque.
        if (!TextUtils.isEmpty(fragment.userAnswer) || activityStatus != ActivityStatus.kActivityStatusOngoing) {
            fragment.optionListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            AlphaAnimation aa = new AlphaAnimation(1, 1);
            aa.setDuration(100);
            aa.setFillAfter(true);
            convertView.startAnimation(aa);
        }

        return convertView;
    }

    @Override
	public final boolean isEnabled(int position) {
        // Any stored answer disables every row, whatever the position.
        if (!TextUtils.isEmpty(fragment.userAnswer)) return false;
        return super.isEnabled(position);
    }

}
