/*
 * Shows users' prize records in a list, with the prize name, formatted creation time, winner
 * nickname and small avatar on each row. getView reuses a tagged row through PrizeRecordHolder. It
 * then reads the UserPrize at the position and fills only the fields whose source objects are
 * non-null. A row belonging to the signed-in user, found by comparing ids with
 * YLYApplication.currentUser, gets a fixed self label and a different name color.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Prize;
import com.lorrarix.bean.Profile;
import com.lorrarix.bean.User;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.AppUtils;
import com.lorrarix.widget.AlwaysMarqueeTextView;
import com.lorrarix.youlaiyou.R;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PrizeRecordAdapter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * This empty list lasts only until the constructor replaces it with the caller's list.
     */
    private List items = new ArrayList();

    public PrizeRecordAdapter(Activity context, List lst) {
        activity = context;
        items = lst;
        imageLoader = ((YLYApplication)activity.getApplication()).getImageLoader();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        PrizeRecordHolder holder;
        if (contentView == null || contentView.getTag() == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.prize_record_item, null);
            holder = new PrizeRecordHolder(this);
            holder.avatar = (ImageView)contentView.findViewById(R.id.prize_avater);
            holder.userName = (TextView)contentView.findViewById(R.id.user_name);
            holder.detailText = (TextView)contentView.findViewById(R.id.detail_text);
            holder.prizeName = (AlwaysMarqueeTextView) contentView.findViewById(R.id.prize_name);
            contentView.setTag(holder);
        } else
            holder = (PrizeRecordHolder)contentView.getTag();

        // 获取用户中奖信息
        UserPrize userPrize = (UserPrize)items.get(position);
        if(userPrize!=null){
        	Prize prize = userPrize.getPrize();
        	if(prize!=null){
        		holder.prizeName.setText(prize.getName());
        	}
	        holder.detailText.setText(AppUtils.formatTime(userPrize.getCreated()));
	        User user = userPrize.getUser();
	        if (user != null) {
	        	Profile profile = user.getProfile();
	            holder.userName.setText(user.getNickname());
                // YLYApplication.currentUser is dereferenced here, so it must be set before any
                // row with a user is bound. The name color is set in both branches, so a reused
                // row never keeps the other case's color.
                if(YLYApplication.currentUser.getId() == user.getId()) {
                	holder.userName.setText("我本人");
                	holder.userName.setTextColor(activity.getResources().getColor(R.color.green_bg));
                } else {
                	holder.userName.setTextColor(activity.getResources().getColor(R.color.btn_dot_style_light));
                }

                if(profile != null){
                	// The placeholder is set first so a reused row does not keep the previous
                	// user's picture. A blank URL leaves the placeholder in place.
                	holder.avatar.setImageResource(com.lorrarix.youlaiyou.R.drawable.no_avatar);
        	        if(!TextUtils.isEmpty(profile.getAvatarSmallUrl())){
        	        	imageLoader.displayImage(profile.getAvatarSmallUrl(), holder.avatar);
        	        }
                }
	        }
        }
        return contentView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        // Returns the position itself, boxed as an Integer, rather than the UserPrize at that
        // position.
        return pos;
    }

    @Override
    public final long getItemId(int pos) {
        return 0l;
    }
}
