/*
 * List adapter that renders a feed of Topic objects. Each row shows the author, a relative time,
 * linked content, counts, badges, an optional image and an optional reposted topic. getView reuses
 * the FeedViewHolder2 tagged on a recycled row, or else inflates topicitem and looks up its child
 * views once. Images load asynchronously through the application's shared ImageLoader, with
 * callbacks that write into the holder's views. The keyword field is read by the match and
 * transform filters applied when hashtags are linked.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class TopicAdapter3 extends BaseAdapter {
	int[] backgroundResIds = { R.drawable.playaudio_1, R.drawable.playaudio_2, R.drawable.playaudio_3,
			R.drawable.stopaudio };
	Activity activity;
	private Dialog dialog;
	private ImageLoader imageLoader;
	/**
	 * Read by SelfMentionMatchFilter and KeywordTransformFilter. When it is null, the match filter
	 * accepts every hashtag.
	 */
	String keyword;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<Topic> topics;

	public TopicAdapter3(Activity activity, List<Topic> topics,
			String keyword) {
		this.activity = activity;
		this.topics = topics;
		this.keyword = keyword;
		this.imageLoader = ((YLYApplication) activity.getApplication())
				.getImageLoader();
	}

	// Fits the image into a 200x200 box using the "PR" aspect ratio from the topic meta
	private static RectF computeImageRect(Topic topic) {
		// When the topic or its thumbnail URL is null, the result is an empty rect, so callers
		// size the box to 0 by 0.
		RectF rect;
		if ((topic != null) && (topic.getThumbnailImageUrl() != null)) {
			Map meta = topic.getMeta();
			// This is the default ratio of about 4:3, used when meta has no PR entry or its value
			// does not parse as a float.
			float ratio = 1.3333334F;
			if ((meta != null) && (meta.get("PR") != null)) {
				try {
					// Concatenating with a string turns any value type into text, so the parse
					// succeeds whenever that text reads as a float.
					ratio = Float.parseFloat("" + meta.get("PR"));
				} catch (NumberFormatException e) {
				}
			}
			// A zero ratio would divide by zero below, so it falls back to the default.
			if (ratio == 0.0F)
				ratio = 1.3333334F;
			float height;
			float width;
			// A ratio above 1 keeps the width at 200 and shrinks the height, so the default gives
			// 200 by 150. Otherwise the height stays 200 and the width scales, so PR 0.5 gives 100
			// by 200.
			if (ratio > 1.0F) {
				height = 200.0F / ratio;
				width = 200.0F;
			} else {
				height = 200.0F;
				width = ratio * 200.0F;
			}
			rect = new RectF(0.0F, 0.0F, width, height);
		} else {
			rect = new RectF();
		}
		return rect;
	}

	/**
	 * Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
	 */
	public final void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.cancel();
	}

	public final int getCount() {
		if (this.topics == null)
			return 0;
		return this.topics.size();
	}

	/**
	 * Returns null for every position; rows read their Topic straight from the topics list.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		FeedViewHolder2 holder;
		// A recycled view is reused only when it carries a holder tag. Otherwise topicitem is
		// inflated and each child view is looked up once and stored.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (FeedViewHolder2) convertView.getTag();
		} else {
			holder = new FeedViewHolder2(this);
			convertView = this.activity.getLayoutInflater().inflate(R.layout.topicitem,
					null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.username));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.content));
			holder.countView = ((TextView) convertView
					.findViewById(R.id.comment_count));
			holder.dateView = ((TextView) convertView
					.findViewById(R.id.repost_count));
			holder.statusView = ((TextView) convertView
					.findViewById(R.id.createtime));
			holder.divider = convertView
					.findViewById(R.id.topicimagelayout);
			holder.avatarImage = ((ImageView) convertView
					.findViewById(R.id.topicimage));
			holder.badgeImage = ((ImageView) convertView
					.findViewById(R.id.gifindicator));
			holder.mediaContainer = convertView
					.findViewById(R.id.ori_imagelayout);
			holder.mainImage = ((ImageView) convertView
					.findViewById(R.id.ori_image));
			holder.playIcon = ((ImageView) convertView
					.findViewById(R.id.ori_gifindicator));
			holder.likeCountView = ((TextView) convertView
					.findViewById(R.id.like_count));
			holder.floorView = ((TextView) convertView
					.findViewById(R.id.seq));
			holder.bigImage = ((ImageView) convertView
					.findViewById(R.id.userlogo));

			holder.thumbOne = ((ImageView) convertView
					.findViewById(R.id.vip_text));
			holder.shareButton = ((Button) convertView
					.findViewById(R.id.audio_url));
			holder.actionButton = ((Button) convertView
					.findViewById(R.id.ori_audio_url));
			holder.thumbTwo = ((ImageView) convertView
					.findViewById(R.id.istop));
			holder.thumbThree = ((ImageView) convertView
					.findViewById(R.id.isdigest));
			holder.rootLayout = ((RelativeLayout) convertView
					.findViewById(R.id.righttag));

			holder.bottomLayout = ((LinearLayout) convertView
					.findViewById(R.id.usertag));
			convertView.setTag(holder);
		}
		// getUser() is dereferenced below without a null check, so every topic in the list needs a
		// user.
		Topic topic = (Topic) this.topics.get(position);
		User user = topic.getUser();
		boolean viewed = topic.isViewed();
		// Viewed topics get a highlighted style: black, bold 16 sp content on a dialog_button
		// background, with a black bold name and time. Other topics get grey, plain 13 sp text and
		// no background.
		if (viewed) {
			holder.contentView
					.setBackgroundResource(R.drawable.dialog_button);
			holder.contentView.setTextColor(-16777216);
			holder.contentView.setTextSize(16.0F);
			holder.contentView.getPaint()
					.setFakeBoldText(true);
			holder.statusView.setTextColor(-16777216);
			holder.statusView.getPaint()
					.setFakeBoldText(true);
			holder.nameView.setTextColor(-16777216);
			holder.nameView.getPaint()
					.setFakeBoldText(true);
		} else {
			// Resource id 0 removes the background, undoing the viewed style on a recycled row.
			holder.contentView
					.setBackgroundResource(0);
			holder.contentView
					.setTextColor(Color.rgb(55, 55, 55));
			holder.contentView.setTextSize(13.0F);
			holder.contentView.getPaint().setFakeBoldText(
					false);
			holder.statusView.setTextColor(Color.rgb(99,
					99, 99));
			holder.statusView.getPaint().setFakeBoldText(
					false);
			holder.nameView.setTextColor(Color.rgb(33,
					33, 33));
			holder.nameView.getPaint()
					.setFakeBoldText(false);
		}
		// Every row is bound in full, whatever the author's nickname.
		{
			// The signed-in user is shown with the fixed label 我 (me) instead of a nickname. This
			// depends on User.equals matching YLYApplication.currentUser.
			if (user.equals(YLYApplication.currentUser)) {
				holder.nameView.setText("我");
			} else {
				holder.nameView.setText(user
						.getNickname());
			}
			holder.statusView.setText(AppUtils
					.formatRelativeTime(topic.getCreated()));
			holder.contentView.setText(topic
					.getContent());

			// Turning off the view's automatic link detection leaves only the links added by the
			// patterns below.
			holder.contentView.setAutoLinkMask(0);
			Pattern mentionPattern = Pattern.compile("@([-\\w]+)");
			// The format builds the profile scheme followed by /?id=, and Linkify appends the
			// transformed match. For example, @abc links to that prefix followed by abc.
			String mentionScheme = String.format("%s/?%s=", new Object[] {
					"devdiv://his_profile", "id" });
			Linkify.addLinks(holder.contentView,
					mentionPattern, mentionScheme, null, new MentionTransformFilter2(
							this));

			// Hashtags are text between two # signs. A match is skipped when it contains the
			// keyword, and the link suffix is the text between the signs, so "#news# and #tv#"
			// gives two links.
			Pattern hashtagPattern = Pattern.compile("#([^#]*)#");
			String topicScheme = String.format("%s/?%s=", new Object[] {
					"devdiv://topic_timeline", "id" });
			Linkify.addLinks(holder.contentView,
					hashtagPattern, topicScheme, new SelfMentionMatchFilter(this),
					new KeywordTransformFilter(this));

			// A zero count makes the view INVISIBLE rather than GONE, so it keeps its space and
			// the row layout does not shift.
			if (topic.getCommentsCount() != 0) {
				holder.countView.setText(String
						.valueOf(topic.getCommentsCount()));
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setVisibility(View.INVISIBLE);
			}

			if (topic.getRepostCount() != 0) {
				holder.dateView.setText(String
						.valueOf(topic.getRepostCount()));
				holder.dateView.setVisibility(View.VISIBLE);
			} else {
				holder.dateView.setVisibility(View.INVISIBLE);
			}

			Drawable likeDrawable;
			holder.likeCountView.setText(String
					.valueOf(topic.getLikeCount()));
			// A seq of 3 shows 3 followed by 楼. Viewed topics, and any seq of 0 or less, get no
			// label; setting null clears the text left on a recycled row.
			if ((topic.getSeq() > 0) && (!viewed)) {
				holder.floorView.setText(String
						.valueOf(topic.getSeq()) + "楼");
			} else {
				holder.floorView.setText(null);
			}

			if (topic.isLiked())
				likeDrawable = this.activity.getResources().getDrawable(R.drawable.liked);
			else
				likeDrawable = this.activity.getResources()
						.getDrawable(R.drawable.like_count_icon);

			// setCompoundDrawables draws nothing until the drawable has bounds, so the bounds are
			// set here to its minimum size.
			likeDrawable.setBounds(0, 0,
					likeDrawable.getMinimumWidth(),
					likeDrawable.getMinimumHeight());
			holder.likeCountView.setCompoundDrawables(likeDrawable,
					null, null, null);
			holder.likeCountView
					.setOnClickListener(new TopicLikeClickListener(this,
							topic));
			// Viewed topics show only thumbTwo. Other topics show thumbThree when they are
			// digests, and both views are hidden for the rest.
			if (viewed) {
				holder.thumbThree.setVisibility(View.GONE);
				holder.thumbTwo.setVisibility(View.VISIBLE);
			} else {
				if (topic.isDigest()) {
					holder.thumbThree.setVisibility(View.VISIBLE);
					holder.thumbTwo.setVisibility(View.GONE);
				} else {
					holder.thumbThree.setVisibility(View.GONE);
					holder.thumbTwo.setVisibility(View.GONE);
				}
			}
			if ((topic.getAudioUrl() == null)
					|| (topic.getAudioUrl().length() <= 0)) {
				holder.shareButton.setVisibility(View.GONE);
			} else {
				holder.shareButton.setVisibility(View.VISIBLE);
			}
			if (!user.isVerified()) {
				holder.thumbOne.setVisibility(View.GONE);
			} else {
				holder.thumbOne.setVisibility(View.VISIBLE);
			}
			String imageUrl = topic.getThumbnailImageUrl();
			String avatarUrl;
			// A user without a profile gets an empty avatar URL. The load below is then skipped
			// and the default image stays.
			if (user.getProfile() == null) {
				avatarUrl = "";
			} else {
				avatarUrl = user.getProfile().getAvatarUrl();
			}
			// The default image goes in before the asynchronous load starts, so a recycled row
			// does not keep showing the previous avatar while this one loads.
			holder.bigImage
					.setImageResource(R.drawable.default_user);
			if (!TextUtils.isEmpty(avatarUrl))
				this.imageLoader.load(new BitmapLoadCallback(this, avatarUrl,
						holder.bigImage));

			holder.bigImage
					.setOnClickListener(new UserAvatarClickListener(this, user));

			Topic repost = topic.getRepostToStatus();
			// This view is looked up on every bind instead of being cached in the holder.
			RelativeLayout repostLayout = (RelativeLayout) convertView
					.findViewById(R.id.ori);
			if (repost != null) {
				repostLayout.setVisibility(View.VISIBLE);
				TextView repostText = (TextView) convertView
						.findViewById(R.id.ori_content);
				String repostImageUrl = repost.getThumbnailImageUrl();
				if ((TextUtils.isEmpty(repostImageUrl)) || (repost.isDeleted())) {
					holder.mediaContainer.setVisibility(View.GONE);
				} else {
					// The box is sized by computeImageRect, so a repost with no PR meta gets 200
					// by 150. It shows defaultmsgbg until HolderImageCallback delivers the image.
					holder.mediaContainer.setVisibility(View.VISIBLE);
					RectF repostRect = computeImageRect(repost);
					ViewGroup.LayoutParams repostParams = holder.mediaContainer
							.getLayoutParams();
					repostParams.width = (int) repostRect.width();
					repostParams.height = (int) repostRect.height();
					holder.mediaContainer
							.setLayoutParams(repostParams);
					holder.mainImage
							.setImageResource(R.drawable.defaultmsgbg);
					holder.playIcon.setVisibility(View.GONE);
					this.imageLoader.load(new HolderImageCallback(this, repostImageUrl,
							holder));
				}

				// repostUser is only dereferenced for reposts that are not deleted, so a deleted
				// repost can have a null user.
				User repostUser = repost.getUser();
				if (repost.isDeleted()) {
					// Deleted reposts show a fixed notice instead of their content. Live reposts
					// show @nickname : content, and the mention pattern below then links the
					// @nickname part.
					repostText.setText("该帖子已被原作者删除");
				} else {
					repostText.setText("@" + repostUser.getNickname()
							+ " : " + repost.getContent());
				}

				repostText.setAutoLinkMask(0);
				Pattern repostMentionPattern = Pattern.compile("@([-\\w]+)");
				String repostMentionScheme = String.format("%s/?%s=", new Object[] {
						"devdiv://his_profile", "id" });
				// The repost text gets the same two patterns as the main content, but with
				// LinkTransformFilter and LinkMatchFilter for mentions and hashtags.
				Linkify.addLinks(repostText, repostMentionPattern, repostMentionScheme,
						null, new LinkTransformFilter(this));

				Pattern repostHashtagPattern = Pattern.compile("#([^#]*)#");
				String repostTopicScheme = String.format("%s/?%s=", new Object[] {
						"devdiv://topic_timeline", "id" });
				Linkify.addLinks(repostText, repostHashtagPattern, repostTopicScheme,
						new LinkMatchFilter(this), new HashtagTransformFilter(this));

				if ((repost.getAudioUrl() == null)
						|| (repost.getAudioUrl().length() <= 0)) {
					holder.actionButton.setVisibility(View.GONE);
				} else {
					holder.actionButton
							.setVisibility(View.VISIBLE);
				}
			} else {
				repostLayout.setVisibility(View.GONE);
			}

			// The topic's own image box is sized from its PR meta and shows defaultmsgbg with the
			// animated badge hidden. TopicImageCallback later sets the bitmap and shows the badge
			// for an animated result.
			if (!TextUtils.isEmpty(imageUrl)) {
				holder.divider.setVisibility(View.VISIBLE);

				RectF imageRect = computeImageRect(topic);
				ViewGroup.LayoutParams imageParams = holder.divider
						.getLayoutParams();
				imageParams.width = (int) imageRect.width();
				imageParams.height = (int) imageRect
						.height();
				holder.divider
						.setLayoutParams(imageParams);
				holder.avatarImage
						.setImageResource(R.drawable.defaultmsgbg);
				holder.badgeImage.setVisibility(View.GONE);
				this.imageLoader.load(new TopicImageCallback(this, imageUrl,
						holder));
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Every position is enabled, so the list treats each row as selectable.
	 */
	public final boolean isEnabled(int position) {
		return true;
	}
}
