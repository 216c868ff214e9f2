/*
 * List adapter that renders poll options for PlainQuestionActivityFragment according to the
 * activity status and the user's first answer. getView reuses a PlainQuestionViewHolder stored in
 * the row's tag and fills in the option text. Once the activity is closed or answered it marks the
 * correct option and shows vote percentages. It also highlights the chosen option and makes rows
 * inert once an answer exists. The row position doubles as the container view id, which
 * OptionClickListener reads back to find the option.
 */
package com.lorrarix.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

final class OptionsAdapter extends BaseAdapter
{

    final PlainQuestionActivityFragment fragment;
    /**
     * Public and mutable; getView reads it on every call, so rows re-render for a new status
     * whenever the adapter is redrawn.
     */
    public ActivityStatus status;
    List options;

    public OptionsAdapter(PlainQuestionActivityFragment plainquestionactivityfragment, List list, ActivityStatus activitystatus)
    {
        super();
        fragment = plainquestionactivityfragment;
        options = new ArrayList();
        // options is the caller's own list, so later changes to that list show up in getCount and
        // getView.
        options = list;
        status = activitystatus;
    }

    @Override
    public final int getCount()
    {
        return options.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Returns null here and 0 from getItemId; callers reach options by position instead.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PlainQuestionViewHolder holder;
        // A recycled view without a tag is inflated fresh rather than reused.
        if(view != null && view.getTag() != null)
            holder = (PlainQuestionViewHolder)view.getTag();
        else
        {
            holder = new PlainQuestionViewHolder(fragment, (byte)0);
            // Inflated with a null parent, so the inflater does not apply layout parameters from
            // the row XML's root.
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.plainquestionlistviewstyle, null);
            holder.titleView = (TextView)view.findViewById(R.id.simpletextview);
            holder.subtitleView = (TextView)view.findViewById(R.id.votenum);
            holder.avatarView = (ImageView)view.findViewById(R.id.selectitem);
            holder.thumbView = (ImageView)view.findViewById(R.id.rightanwser);
            holder.container = (RelativeLayout)view.findViewById(R.id.requestitem);
            view.setTag(holder);
        }
        holder.titleView.setText(((PollOptions)options.get(i)).getText());
        // The position is stored as the id so OptionClickListener can turn it back into an index;
        // a recycled row gets a new id on each bind.
        holder.container.setId(i);
        // Listeners are attached only while the status is none of closed, answered right or
        // answered wrong.
        if(status != ActivityStatus.kActivityStatusClosed && status != ActivityStatus.kActivityStatusAnwserRight && status != ActivityStatus.kActivityStatusAnwserWrong)
            holder.container.setOnClickListener(new OptionClickListener(this));
        // The correct-answer mark appears only in those same three final states.
        if(((PollOptions)options.get(i)).isCorrect() && (status == ActivityStatus.kActivityStatusClosed || status == ActivityStatus.kActivityStatusAnwserRight || status == ActivityStatus.kActivityStatusAnwserWrong))
            holder.thumbView.setVisibility(View.VISIBLE);
        else
            holder.thumbView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(fragment.firstAnswer))
        {
            view.setClickable(false);
            holder.container.setClickable(false);
            // The pressed background marks the option whose id equals firstAnswer, the user's own
            // choice.
            if(fragment.firstAnswer.equals(((PollOptions)options.get(i)).getId()))
                holder.container.setBackgroundResource(R.drawable.questionitem_pressed);
            else
                holder.container.setBackgroundResource(R.drawable.questionitem);
        } else
        {
            holder.container.setBackgroundResource(R.drawable.questionitem);
        }
        if(status == ActivityStatus.kActivityStatusClosed || status == ActivityStatus.kActivityStatusAnwserRight || status == ActivityStatus.kActivityStatusAnwserWrong)
        {
            // Percentages are skipped when participantCountText is empty or "0" to avoid dividing by zero.
            // Example: 37 of 120 votes gives 30.8%. The value must parse as an int.
            if(!TextUtils.isEmpty(fragment.participantCountText) && !fragment.participantCountText.equals("0"))
            {
                DecimalFormat decimalformat = new DecimalFormat("##0.0");
                // The pattern ##0.0 always keeps one decimal, so 5 of 10 gives "50.0%" followed by
                // the vote label string.
                String s = decimalformat.format(100.0 * ((PollOptions)options.get(i)).getPollCount() / Integer.parseInt(fragment.participantCountText)) + "%";
                s = s + fragment.getResources().getString(R.string.ylytv_btn_vote_ticket);
                holder.subtitleView.setText(s);
                holder.subtitleView.setBackgroundResource(R.drawable.actionbar_btn_pressed);
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        } else
        {
            // Subtitles are hidden in open states and set visible again when percentages are shown.
            holder.subtitleView.setVisibility(View.GONE);
        }
        // Unlike the earlier checks, this tests only for Ongoing, so any other status, or any
        // existing answer, clears the list selector.
        if(!TextUtils.isEmpty(fragment.firstAnswer) || status != ActivityStatus.kActivityStatusOngoing)
        {
            fragment.optionList.setSelector(new ColorDrawable(0));
            // An alpha animation from 1.0 to 1.0 with fillAfter leaves the row fully opaque.
            AlphaAnimation animation = new AlphaAnimation(1.0F, 1.0F);
            animation.setDuration(100L);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
        return view;
    }

    @Override
    public final boolean isEnabled(int i)
    {
        // Disabling every position once firstAnswer is set stops the list from delivering item
        // clicks or selection.
        if(!TextUtils.isEmpty(fragment.firstAnswer))
            return false;
        else
            return super.isEnabled(i);
    }
}
