/*
 * Renders a leaderboard of UserMoney entries in which list position is the rank. getView reuses
 * rows through a RankHolder kept in the view tag. It shows a medal icon for the first three
 * positions and a numeric rank for the rest, stripes the background by parity, then fills score,
 * nickname and avatar. The signed-in user's row gets a fixed label and highlight colors. A null
 * entry, or one without a user, is drawn as an empty placeholder seat with the default avatar.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.UserMoney;
import com.lorrarix.youlaiyou.R;
import com.welrozo.image.ImageLoader;
import com.welrozo.widget.WithSideTextView;

import java.util.List;

public final class RankAdapter extends BaseAdapter {
    /**
     * List order is the ranking, so index 0 is shown as first place.
     */
    private List items;
    private ImageLoader imageLoader;
    private Activity activity;
    public RankAdapter(Activity context,List objects) {
        items = objects;
        activity = context;
        imageLoader = ((YLYApplication)activity.getApplication()).getImageLoader();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RankHolder holder;
        if ((view == null) || (view.getTag() == null)) {
            holder = new RankHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.with_side_text_image_item, null);
            holder.rankIcon = (ImageView)view.findViewById(R.id.side_icon);
            holder.rankText = (WithSideTextView)view.findViewById(R.id.side_text);
            holder.avatar = (ImageView) view.findViewById(R.id.side_avatar);
            holder.nameText = (TextView)view.findViewById(R.id.main_text);
            holder.scoreText = (TextView)view.findViewById(R.id.detail_text);
            holder.container = (RelativeLayout)view.findViewById(R.id.container);
            view.setTag(holder);
        }
        else 
            holder = (RankHolder)view.getTag();
        // 前三名显示奖牌图标，其余显示名次
        switch (position) {
            case 0:
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico1));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.first));
                break;
            case 1:
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico4));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.first));
                break;
            case 2:
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico2));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.first));
                break;
            default:
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
                // Ranks are one-based, so position 3 shows "4".
                holder.rankText.setText((position + 1) + "");
                holder.nameText.setTextColor(Color.rgb(0, 0, 0));
                break;
        }
        if (position % 2 == 0) {
            holder.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg));
        } else {
            holder.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_bg1));
        }
        // This color is reset on every bind so the current-user score color set below does not
        // stay on a reused row.
        holder.scoreText.setTextColor(activity.getResources().getColor(R.color.textcolor1));

        if (items != null && items.size() > 0) {
        	UserMoney userMoney = (UserMoney)items.get(position);
        	if(userMoney!=null){
        		  holder.scoreText.setText(userMoney.getScore() + "积分");
                  if(userMoney.getUser() != null){
                      holder.nameText.setText(userMoney.getUser().getNickname());
                      
                      // This check runs after the switch has set the name color, so it overrides
                      // the medal or plain color on the user's own row. It needs
                      // YLYApplication.currentUser to be non-null.
                      if(YLYApplication.currentUser.getId() == userMoney.getUser().getId()) {
                      	holder.nameText.setText("我本人");
                      	holder.nameText.setTextColor(activity.getResources().getColor(R.color.green_bg));
                      	holder.scoreText.setTextColor(Color.parseColor("#ee9047"));
                      }
                      
                      // A user without a profile falls back to the default avatar.
                      String avatarUrl= userMoney.getUser().getProfile() != null
                              ? userMoney.getUser().getProfile().getAvatarSmallUrl() : null;
                      // A missing profile or a blank URL falls back to the default image, so a
                      // reused row does not keep the previous player's avatar.
                      if(!TextUtils.isEmpty(avatarUrl)) {
                      	imageLoader.displayImage(avatarUrl, holder.avatar);
                      } else {
                      	holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_avatar));
                      }
                     
                  } else {
                	  // An entry with no user is shown as a vacant seat with placeholder text and
                	  // the default avatar, the same as a null entry below.
                	  holder.scoreText.setText("");
                	  holder.nameText.setText("虚席以待");
                	  holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_avatar));
                  }
        	} else {
        	    holder.scoreText.setText("");
        	    holder.nameText.setText("虚席以待");
        	    holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_avatar));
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
        // getItem and getItemId return constants, so callers cannot get the UserMoney back through
        // them.
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return 0l;
    }
}
