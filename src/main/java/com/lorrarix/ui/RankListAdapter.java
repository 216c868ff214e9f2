/*
 * Binds RewardRecord entries to ranking rows in the same row layout the coupon list uses. The top
 * three positions show an icon and later ones their rank number, and rows alternate backgrounds.
 * The entry matching the stored current user is highlighted with its own name prefix, colours and
 * avatar. Avatars load asynchronously through the application's image loader, with
 * AvatarLoadCallback or OwnAvatarLoadCallback putting the bitmap into the row. Entries with no
 * user show a placeholder name.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.ui.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Profile;
import com.lorrarix.bean.RewardRecord;
import com.welrozo.image.ImageLoader;
import com.welrozo.widget.WithSideTextView;

import java.util.List;

public final class RankListAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Activity activity;
	private List users;
	/**
	 * Supplies the id, nickname and avatar URL used to recognise and label the current user's row.
	 */
	TokenStore currentUser;

	public RankListAdapter(Activity activity, List users,
			TokenStore currentUser) {
		super();
		this.users = users;
		this.activity = activity;
		imageLoader = ((YLYApplication) activity.getApplication())
				.getImageLoader();
		this.currentUser = currentUser;
	}

	public int getCount() {
		return users.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		View view = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new RankViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					R.layout.huadoudui_row, null);
			holder.rankIcon = (ImageView) view.findViewById(R.id.statusIcon);
			holder.rankView = (WithSideTextView) view
					.findViewById(R.id.valueView);
			holder.avatarView = (ImageView) view.findViewById(R.id.avatarView);
			holder.nameView = (TextView) view.findViewById(R.id.nameView);
			holder.scoreView = (TextView) view.findViewById(R.id.scoreView);
			holder.rowLayout = (RelativeLayout) view
					.findViewById(R.id.contentLayout);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (RankViewHolder) convertView.getTag();
		}

		// A position past the end of the list yields no view.
		if (position >= users.size()) {
			return null;
		}

		// Positions 0 to 2 replace the number with an icon; from position 3 on the number is
		// position + 1, so position 3 shows 4.
		switch (position) {
		case 0:
			holder.rankView.setVisibility(View.GONE);
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.pic0316));
			break;

		case 1:
			holder.rankView.setVisibility(View.GONE);
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.pic0319));
			break;

		case 2:
			holder.rankView.setVisibility(View.GONE);
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.pic0317));
			break;
		default:
			holder.rankView.setVisibility(View.VISIBLE);
			holder.rankIcon.setVisibility(View.GONE);
			holder.rankView.setText(""+(position+1));
		}

		if (position % 2 == 0) {
			holder.rowLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.pic0305));
		} else {
			holder.rowLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.pic0306));
		}
		// Colours are reset to the defaults on every bind, so a recycled row that was highlighted
		// for the current user does not carry that look over.
		holder.nameView.setTextColor(activity.getResources().getColor(
				R.color.appColorGray));
		holder.scoreView.setTextColor(activity.getResources().getColor(
				R.color.appColorDarkGray));

		if (users != null && users.size() > 0) {
			RewardRecord user = (RewardRecord) users.get(position);

			if (user != null) {
				if (user.getUser() != null) {
					// When the record's user id equals the stored user id, the row takes its name
					// and avatar from the token store rather than from the record.
					if (currentUser.getUserId() == user.getUser().getId()) {
						holder.nameView.setTextColor(activity.getResources()
								.getColor(R.color.white));
						holder.scoreView.setTextColor(Color
								.parseColor("#ee9047"));

						holder.nameView.setText("我本人:"
								+ currentUser.getNickname());
						if (currentUser.getAvatarUrl() != null) {
							Uri.parse(currentUser.getAvatarUrl());
							// The avatar URL doubles as the callback tag, and the callback sets
							// the bitmap once loading finishes.
							imageLoader.load(new OwnAvatarLoadCallback(this,
									currentUser.getAvatarUrl(), holder.avatarView));
						} else {
							holder.avatarView
									.setImageResource(R.drawable.default_user_icon);
						}

					} else {
						holder.nameView.setText(user.getUser().getNickname());
						Profile profile = user.getUser().getProfile();
						// Only a profile with a non-empty small-avatar URL starts a load;
						// otherwise the default icon is shown.
						if (profile != null
								&& !TextUtils
										.isEmpty(profile.getAvatarSmallUrl())) {
							imageLoader.load(new AvatarLoadCallback(this, profile
									.getAvatarSmallUrl(), holder.avatarView));
						} else {
							holder.avatarView.setImageDrawable(activity
									.getResources().getDrawable(
											R.drawable.default_user_icon));
						}
					}

					// A positive score wins, then a positive total score: score 0 with total 12
					// shows 12 with the unit, and both at 0 shows a fallback message.
					if (user.getScore() > 0) {
						holder.scoreView.setText(user.getScore() + "分");
					} else if (user.getTotalScore() > 0) {
						holder.scoreView.setText(user.getTotalScore() + "分");
					} else {
						holder.scoreView.setText("鸭蛋-再接再励");
					}
				} else {
					// A record without a user clears the score and shows a placeholder name and
					// the default avatar.
					holder.scoreView.setText("");
					holder.nameView.setText("虚席以待");
					holder.avatarView.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.default_user_icon));
				}

			}
		}
		return view;
	}
}
