/*
 * Renders a mixed list of RecommendBean items as cells with a cover image, a title and a status
 * badge chosen by a flag string, and a count line whose source depends on the bean's type. Cells
 * are inflated once and their views are cached in a RecommendHolder tag. On every bind the count
 * line is first hidden and given a comment icon. Each type branch then reads its own data class,
 * formats the count and shows or hides the line; the DynamicObject branch also swaps in a
 * different icon.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.DynamicObject;
import com.lorrarix.bean.Lottery;
import com.lorrarix.bean.Program;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TrendTopic;
import com.lorrarix.bean.VarietyZone;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends BaseAdapter {

    /**
     * Package-visible and set to the caller's list object by the constructor.
     */
    List items = new ArrayList();
    Activity activity;
    private ImageLoader imageLoader;

    public RecommendAdapter(Activity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
        
        imageLoader = ((YLYApplication) this.activity.getApplication()).getImageLoader();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * getItem always returns null and getItemId returns the position, so callers must read beans
     * from the list they passed in.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder = null;
        View view = convertView;
        if (view == null || view.getTag() == null) {
            view = activity.getLayoutInflater().inflate(R.layout.layout_trend_cell, null);
            holder = new RecommendHolder(this);
            holder.coverImage = (ImageView) view.findViewById(R.id.coverIV);
            holder.titleView = (TextView) view.findViewById(R.id.programNameTV);
            holder.subtitleView = (TextView) view.findViewById(R.id.programBriefTV);
            holder.badgeImage = (ImageView) view.findViewById(R.id.subtitleIndicatorIV);
            holder.statusView = (TextView) view.findViewById(R.id.txt_status);
            view.setTag(holder);
        } else {
            holder = (RecommendHolder) view.getTag();
        }

        ImageView convertImageView = holder.coverImage;
        // Items must be RecommendBean objects; a null entry leaves the recycled cell untouched.
        RecommendBean bean = (RecommendBean) items.get(position);

        if (bean != null) {
            // 加载推荐图片
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                imageLoader.displayImage(bean.getImageUrl(), convertImageView);
            } else {
                // Clearing the image stops a recycled cell from showing the previous bean's cover.
                convertImageView.setImageDrawable(null);
            }

            // 加载标题
            if (!TextUtils.isEmpty(bean.getTitle())) {
                // The title, its colour and the status view are only updated when the title is
                // non-empty; otherwise they keep what the cell showed before.
                holder.titleView.setText(bean.getTitle());
                holder.statusView.setVisibility(View.VISIBLE);
                // Flag letters are tested in the order N, E, T, L, Z, U, P, and only the first
                // match applies. For example, flag "EN" takes the N branch, not the E branch. Each
                // letter sets its own status text, a red or grey title, and either the shape
                // background or a grey one.
                if (bean.getFlag() != null && bean.getFlag().indexOf("N") >= 0) {
                    // 新活动
                    holder.titleView.setTextColor(Color.RED);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setBackgroundResource(R.drawable.shape_bg);
                    holder.statusView.setText("新活动!");

                } else if (bean.getFlag() != null && bean.getFlag().indexOf("E") >= 0) {
                    // 某某活动已结束
                    holder.titleView.setTextColor(Color.GRAY);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setText("已结束");
                    holder.statusView.setBackgroundColor(Color.GRAY);
                } else if (bean.getFlag() != null && bean.getFlag().indexOf("T") >= 0) {
                    // 某某活动建设中
                    holder.titleView.setTextColor(Color.GRAY);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setText("建设中");
                    holder.statusView.setBackgroundColor(Color.GRAY);
                } else if (bean.getFlag() != null && bean.getFlag().indexOf("L") >= 0) {
                    // 某某活动进行中
                    holder.titleView.setTextColor(Color.RED);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setBackgroundResource(R.drawable.shape_bg);
                    holder.statusView.setText("进行中!");
                } else if (bean.getFlag() != null && bean.getFlag().indexOf("Z") >= 0) {
                    // 需升级到新版本
                    holder.titleView.setTextColor(Color.RED);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setBackgroundResource(R.drawable.shape_bg);
                    holder.statusView.setText("需升级到新版本!");
                } else if (bean.getFlag() != null && bean.getFlag().indexOf("U") >= 0) {
                    // 某某版本有更新
                    holder.titleView.setTextColor(Color.RED);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setBackgroundResource(R.drawable.shape_bg);
                    holder.statusView.setText("内有更新!");
                } else if (bean.getFlag() != null && bean.getFlag().indexOf("P") >= 0) {
                    // 某某活动中奖名单公布
                    holder.titleView.setTextColor(Color.RED);
                    holder.statusView.setTextColor(Color.WHITE);
                    holder.statusView.setBackgroundResource(R.drawable.shape_bg);
                    holder.statusView.setText("中奖名单公布!");

                } else {
                    // A null flag, or one with none of the known letters, hides the status and
                    // makes the title black.
                    holder.statusView.setVisibility(View.GONE);
                    holder.titleView.setTextColor(Color.BLACK);
                }
            }

            // 加载子标题   
            view.findViewById(R.id.subtitleHotIV).setVisibility(View.INVISIBLE);
            // The count line is reset to invisible with the comment icon on every bind. A branch
            // that sets nothing, such as a DynamicObject with no badge, therefore leaves it hidden
            // instead of showing a recycled value.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.bitmap_comment);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView) view.findViewById(R.id.subtitleHotIV)).setCompoundDrawables(drawable, null, null, null);
            
            // getType() must be non-null. It is matched without regard to case, so "topic" also
            // takes this branch, and the matched type decides which class getData() is cast to.
            if (bean.getType().equalsIgnoreCase("Topic")) {
                TrendTopic topic = (TrendTopic) bean.getData();
                String countStr = topic.getStatusCount();
                // Integer.parseInt throws NumberFormatException for a null or non-numeric count
                // string.
                int count = Integer.parseInt(countStr);
                // Counts above 10000 become ten-thousands with one truncated decimal. For example,
                // 23456 gives 23456/10000 = 2 and (23456 − 20000)/1000 = 3, which shows as "2.3万".
                // Exactly 10000 is not above the limit and stays "10000".
                if (count > 10000) {
                    countStr = (count / 10000) + "." + (count - (count / 10000) * 10000) / 1000 + "万";
                }
                ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
                view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
            } else if (bean.getType().equalsIgnoreCase("Program")) {
                Program program = (Program) bean.getData();
                // program.getTopic() must be non-null for a Program bean.
                String countStr = program.getTopic().getStatusCount();
                int count = Integer.parseInt(countStr);
                if (count > 10000) {
                    countStr = (count / 10000) + "." + (count - (count / 10000) * 10000) / 1000 + "万";
                }
                view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
            } else if (bean.getType().equalsIgnoreCase("VarietyZone")) {
                VarietyZone vZone = (VarietyZone) bean.getData();
                // The count comes from the topic of the zone's program, so both getProgram() and
                // getTopic() must be non-null.
                TrendTopic topic = vZone.getProgram().getTopic();
                String countStr = topic.getStatusCount();
                int count = Integer.parseInt(countStr);
                if (count > 10000) {
                    countStr = (count / 10000) + "." + (count - (count / 10000) * 10000) / 1000 + "万";
                }
                ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
                view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
            } else if (bean.getType().equalsIgnoreCase("Lottery")) {
                Lottery lottery = (Lottery) bean.getData();
                TrendTopic topic = lottery.getTopic();
                // Unlike the other branches, Lottery hides the line when there is no topic or when
                // the count is zero or less.
                if (topic != null) {
                    String countStr = topic.getStatusCount();
                    int count = Integer.parseInt(countStr);
                    if (count > 0) {
                        if (count > 10000) {
                            countStr = (count / 10000) + "." + (count - (count / 10000) * 10000) / 1000 + "万";
                        }
                        ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
                        view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.subtitleHotIV).setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.subtitleHotIV).setVisibility(View.GONE);
                }
            } else if (bean.getType().equalsIgnoreCase("Status")) {
                Topic topic = (Topic) bean.getData();
                int count = topic.getRepostCount();
                int count2 = topic.getCommentsCount();
                // The Status branch shows reposts plus comments. For example, 7000 reposts and
                // 4500 comments give 11500, which shows as "1.1万".
                int countAll = count + count2;
               
                String countStr = countAll + "";
                // Turning the int into a string and parsing it back gives the same value, so cnt
                // equals countAll.
                int cnt = Integer.parseInt(countStr);
                if (cnt > 10000) {
                    countStr = (cnt / 10000) + "." + (cnt - (cnt / 10000) * 10000) / 1000 + "万";
                }
                ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
                view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
            } else if (bean.getType().equalsIgnoreCase("DynamicObject")) {
    			DynamicObject obj = (DynamicObject) bean.getData();
    			// With a badge of zero or less, the line stays invisible from the reset above and
    			// keeps the comment icon.
    			if (obj.getBadgeNumber() > 0) {
    			    
    			    int number = obj.getBadgeNumber();
        			String countStr = String.valueOf(number);
        			if (number > 10000) {
        			    countStr = (number / 10000) + "." + (number - (number / 10000) * 10000) / 1000 + "万";
        			}
        			
                    // This swaps the comment icon for the new-item icon for this bind only; the
                    // next bind of the cell restores the comment icon.
                    drawable = activity.getResources().getDrawable(R.drawable.icon_new); 
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ((TextView) view.findViewById(R.id.subtitleHotIV)).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) view.findViewById(R.id.subtitleHotIV)).setText(countStr);
                    view.findViewById(R.id.subtitleHotIV).setVisibility(View.VISIBLE);
    			}
            } else {
                // Any other type hides the count line entirely.
                view.findViewById(R.id.subtitleHotIV).setVisibility(View.GONE);
            }
        }

        return view;
    }
}
