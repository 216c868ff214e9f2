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

/**
 * Feed adapter for topics; the keyword is the topic being viewed and is kept out of hashtag links.
 */
public final class TopicAdapter3 extends BaseAdapter {
	int[] backgroundResIds = { R.drawable.playaudio_1, R.drawable.playaudio_2, R.drawable.playaudio_3,
			R.drawable.stopaudio };
	Activity activity;
	private Dialog dialog;
	private ImageLoader imageLoader;
	String keyword;
	private List<Topic> topics;

	public TopicAdapter3(Activity paramActivity, List<Topic> paramList,
			String paramString) {
		this.activity = paramActivity;
		this.topics = paramList;
		this.keyword = paramString;
		this.imageLoader = ((YLYApplication) paramActivity.getApplication())
				.getImageLoader();
	}

	// Fits the image into a 200x200 box using the "PR" aspect ratio from the topic meta
	private static RectF computeImageRect(Topic paramTopic) {
		RectF localRectF;
		if ((paramTopic != null) && (paramTopic.getThumbnailImageUrl() != null)) {
			Map localMap = paramTopic.getMeta();
			float f = 1.3333334F;
			if ((localMap != null) && (localMap.get("PR") != null)) {
				try {
					f = Float.parseFloat("" + localMap.get("PR"));
				} catch (NumberFormatException localNumberFormatException) {
				}
			}
			if (f == 0.0F)
				f = 1.3333334F;
			float f2;
			float f3;
			if (f > 1.0F) {
				f2 = 200.0F / f;
				f3 = 200.0F;
			} else {
				f2 = 200.0F;
				f3 = f * 200.0F;
			}
			localRectF = new RectF(0.0F, 0.0F, f3, f2);
		} else {
			// No topic or no thumbnail gives an empty rectangle, so the view gets 0x0.
			localRectF = new RectF();
		}
		return localRectF;
	}

	/**
	 * Nothing in this class assigns the dialog, so this only acts if one was set elsewhere.
	 */
	public final void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.cancel();
	}

	/**
	 * A null list counts as empty.
	 */
	public final int getCount() {
		if (this.topics == null)
			return 0;
		return this.topics.size();
	}

	public final Object getItem(int paramInt) {
		return null;
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		FeedViewHolder2 localFeedViewHolder2;
		if ((paramView != null) && (paramView.getTag() != null)) {
			localFeedViewHolder2 = (FeedViewHolder2) paramView.getTag();
		} else {
			localFeedViewHolder2 = new FeedViewHolder2(this);
			paramView = this.activity.getLayoutInflater().inflate(R.layout.topicitem,
					null);
			localFeedViewHolder2.nameView = ((TextView) paramView
					.findViewById(R.id.username));
			localFeedViewHolder2.contentView = ((TextView) paramView
					.findViewById(R.id.content));
			localFeedViewHolder2.countView = ((TextView) paramView
					.findViewById(R.id.comment_count));
			localFeedViewHolder2.dateView = ((TextView) paramView
					.findViewById(R.id.repost_count));
			localFeedViewHolder2.statusView = ((TextView) paramView
					.findViewById(R.id.createtime));
			localFeedViewHolder2.divider = paramView
					.findViewById(R.id.topicimagelayout);
			localFeedViewHolder2.avatarImage = ((ImageView) paramView
					.findViewById(R.id.topicimage));
			localFeedViewHolder2.badgeImage = ((ImageView) paramView
					.findViewById(R.id.gifindicator));
			localFeedViewHolder2.mediaContainer = paramView
					.findViewById(R.id.ori_imagelayout);
			localFeedViewHolder2.mainImage = ((ImageView) paramView
					.findViewById(R.id.ori_image));
			localFeedViewHolder2.playIcon = ((ImageView) paramView
					.findViewById(R.id.ori_gifindicator));
			localFeedViewHolder2.likeCountView = ((TextView) paramView
					.findViewById(R.id.like_count));
			localFeedViewHolder2.floorView = ((TextView) paramView
					.findViewById(R.id.seq));
			localFeedViewHolder2.bigImage = ((ImageView) paramView
					.findViewById(R.id.userlogo));

			localFeedViewHolder2.thumbOne = ((ImageView) paramView
					.findViewById(R.id.vip_text));
			localFeedViewHolder2.shareButton = ((Button) paramView
					.findViewById(R.id.audio_url));
			localFeedViewHolder2.actionButton = ((Button) paramView
					.findViewById(R.id.ori_audio_url));
			localFeedViewHolder2.thumbTwo = ((ImageView) paramView
					.findViewById(R.id.istop));
			localFeedViewHolder2.thumbThree = ((ImageView) paramView
					.findViewById(R.id.isdigest));
			localFeedViewHolder2.rootLayout = ((RelativeLayout) paramView
					.findViewById(R.id.righttag));

			localFeedViewHolder2.bottomLayout = ((LinearLayout) paramView
					.findViewById(R.id.usertag));
			paramView.setTag(localFeedViewHolder2);
		}
		Topic localTopic = (Topic) this.topics.get(paramInt);
		User localUser = localTopic.getUser();
		// A viewed topic is drawn large and bold in black; others use smaller gray text. Both
		// branches set every style so recycled rows don't keep the old one.
		boolean bool = localTopic.isViewed();
		if (bool) {
			localFeedViewHolder2.contentView
					.setBackgroundResource(R.drawable.dialog_button);
			localFeedViewHolder2.contentView.setTextColor(-16777216);
			localFeedViewHolder2.contentView.setTextSize(16.0F);
			localFeedViewHolder2.contentView.getPaint()
					.setFakeBoldText(true);
			localFeedViewHolder2.statusView.setTextColor(-16777216);
			localFeedViewHolder2.statusView.getPaint()
					.setFakeBoldText(true);
			localFeedViewHolder2.nameView.setTextColor(-16777216);
			localFeedViewHolder2.nameView.getPaint()
					.setFakeBoldText(true);
		} else {
			localFeedViewHolder2.contentView
					.setBackgroundResource(0);
			localFeedViewHolder2.contentView
					.setTextColor(Color.rgb(55, 55, 55));
			localFeedViewHolder2.contentView.setTextSize(13.0F);
			localFeedViewHolder2.contentView.getPaint().setFakeBoldText(
					false);
			localFeedViewHolder2.statusView.setTextColor(Color.rgb(99,
					99, 99));
			localFeedViewHolder2.statusView.getPaint().setFakeBoldText(
					false);
			localFeedViewHolder2.nameView.setTextColor(Color.rgb(33,
					33, 33));
			localFeedViewHolder2.nameView.getPaint()
					.setFakeBoldText(false);
		}
		// Every row is bound in full, whatever the author's nickname.
		{
			if (localUser.equals(YLYApplication.currentUser)) {
				localFeedViewHolder2.nameView.setText("我");
			} else {
				localFeedViewHolder2.nameView.setText(localUser
						.getNickname());
			}
			localFeedViewHolder2.statusView.setText(AppUtils
					.formatRelativeTime(localTopic.getCreated()));
			localFeedViewHolder2.contentView.setText(localTopic
					.getContent());

			// Clears autolinks so only the mention and hashtag links below are added.
			localFeedViewHolder2.contentView.setAutoLinkMask(0);
			Pattern localPattern1 = Pattern.compile("@([-\\w]+)");
			// Mentions link to his_profile with the name after "id=", e.g. "@bob" links to the
			// profile with id bob.
			String str1 = String.format("%s/?%s=", new Object[] {
					"devdiv://his_profile", "id" });
			Linkify.addLinks(localFeedViewHolder2.contentView,
					localPattern1, str1, null, new MentionTransformFilter2(
							this));

			// Hashtags are text between two # signs; a tag that contains the keyword is not
			// linked.
			Pattern localPattern2 = Pattern.compile("#([^#]*)#");
			String str2 = String.format("%s/?%s=", new Object[] {
					"devdiv://topic_timeline", "id" });
			Linkify.addLinks(localFeedViewHolder2.contentView,
					localPattern2, str2, new SelfMentionMatchFilter(this),
					new KeywordTransformFilter(this));

			if (localTopic.getCommentsCount() != 0) {
				localFeedViewHolder2.countView.setText(String
						.valueOf(localTopic.getCommentsCount()));
				localFeedViewHolder2.countView.setVisibility(View.VISIBLE);
			} else {
				localFeedViewHolder2.countView.setVisibility(View.INVISIBLE);
			}

			if (localTopic.getRepostCount() != 0) {
				localFeedViewHolder2.dateView.setText(String
						.valueOf(localTopic.getRepostCount()));
				localFeedViewHolder2.dateView.setVisibility(View.VISIBLE);
			} else {
				localFeedViewHolder2.dateView.setVisibility(View.INVISIBLE);
			}

			Drawable localDrawable;
			localFeedViewHolder2.likeCountView.setText(String
					.valueOf(localTopic.getLikeCount()));
			// The floor number shows only on topics that are not viewed and have a positive
			// sequence.
			if ((localTopic.getSeq() > 0) && (!bool)) {
				localFeedViewHolder2.floorView.setText(String
						.valueOf(localTopic.getSeq()) + "楼");
			} else {
				localFeedViewHolder2.floorView.setText(null);
			}

			if (localTopic.isLiked())
				localDrawable = this.activity.getResources().getDrawable(R.drawable.liked);
			else
				localDrawable = this.activity.getResources()
						.getDrawable(R.drawable.like_count_icon);

			// Compound drawables need bounds set or they draw with zero size.
			localDrawable.setBounds(0, 0,
					localDrawable.getMinimumWidth(),
					localDrawable.getMinimumHeight());
			localFeedViewHolder2.likeCountView.setCompoundDrawables(localDrawable,
					null, null, null);
			localFeedViewHolder2.likeCountView
					.setOnClickListener(new TopicLikeClickListener(this,
							localTopic));
			if (bool) {
				localFeedViewHolder2.thumbThree.setVisibility(View.GONE);
				localFeedViewHolder2.thumbTwo.setVisibility(View.VISIBLE);
			} else {
				if (localTopic.isDigest()) {
					localFeedViewHolder2.thumbThree.setVisibility(View.VISIBLE);
					localFeedViewHolder2.thumbTwo.setVisibility(View.GONE);
				} else {
					localFeedViewHolder2.thumbThree.setVisibility(View.GONE);
					localFeedViewHolder2.thumbTwo.setVisibility(View.GONE);
				}
			}
			if ((localTopic.getAudioUrl() == null)
					|| (localTopic.getAudioUrl().length() <= 0)) {
				localFeedViewHolder2.shareButton.setVisibility(View.GONE);
			} else {
				localFeedViewHolder2.shareButton.setVisibility(View.VISIBLE);
			}
			if (!localUser.isVerified()) {
				localFeedViewHolder2.thumbOne.setVisibility(View.GONE);
			} else {
				localFeedViewHolder2.thumbOne.setVisibility(View.VISIBLE);
			}
			String str3 = localTopic.getThumbnailImageUrl();
			String str4;
			// With no profile the avatar URL is empty and only the placeholder image is shown.
			if (localUser.getProfile() == null) {
				str4 = "";
			} else {
				str4 = localUser.getProfile().getAvatarUrl();
			}
			// The placeholder is set first so a recycled row never shows the previous user's
			// avatar while loading.
			localFeedViewHolder2.bigImage
					.setImageResource(R.drawable.default_user);
			if (!TextUtils.isEmpty(str4))
				this.imageLoader.load(new BitmapLoadCallback(this, str4,
						localFeedViewHolder2.bigImage));

			localFeedViewHolder2.bigImage
					.setOnClickListener(new UserAvatarClickListener(this, localUser));

			Topic localTopic2 = localTopic.getRepostToStatus();
			RelativeLayout localRelativeLayout = (RelativeLayout) paramView
					.findViewById(R.id.ori);
			if (localTopic2 != null) {
				localRelativeLayout.setVisibility(View.VISIBLE);
				TextView localTextView = (TextView) paramView
						.findViewById(R.id.ori_content);
				String str5 = localTopic2.getThumbnailImageUrl();
				// A deleted or imageless repost hides its media box.
				if ((TextUtils.isEmpty(str5)) || (localTopic2.isDeleted())) {
					localFeedViewHolder2.mediaContainer.setVisibility(View.GONE);
				} else {
					localFeedViewHolder2.mediaContainer.setVisibility(View.VISIBLE);
					RectF localRectF2 = computeImageRect(localTopic2);
					ViewGroup.LayoutParams localLayoutParams2 = localFeedViewHolder2.mediaContainer
							.getLayoutParams();
					localLayoutParams2.width = (int) localRectF2.width();
					localLayoutParams2.height = (int) localRectF2.height();
					localFeedViewHolder2.mediaContainer
							.setLayoutParams(localLayoutParams2);
					localFeedViewHolder2.mainImage
							.setImageResource(R.drawable.defaultmsgbg);
					localFeedViewHolder2.playIcon.setVisibility(View.GONE);
					this.imageLoader.load(new HolderImageCallback(this, str5,
							localFeedViewHolder2));
				}

				User localUser2 = localTopic2.getUser();
				if (localTopic2.isDeleted()) {
					localTextView.setText("该帖子已被原作者删除");
				} else {
					// A repost is shown as "@nickname : content"; its author must be set, or this
					// throws.
					localTextView.setText("@" + localUser2.getNickname()
							+ " : " + localTopic2.getContent());
				}

				localTextView.setAutoLinkMask(0);
				Pattern localPattern3 = Pattern.compile("@([-\\w]+)");
				String str6 = String.format("%s/?%s=", new Object[] {
						"devdiv://his_profile", "id" });
				Linkify.addLinks(localTextView, localPattern3, str6,
						null, new LinkTransformFilter(this));

				Pattern localPattern4 = Pattern.compile("#([^#]*)#");
				String str7 = String.format("%s/?%s=", new Object[] {
						"devdiv://topic_timeline", "id" });
				Linkify.addLinks(localTextView, localPattern4, str7,
						new LinkMatchFilter(this), new HashtagTransformFilter(this));

				if ((localTopic2.getAudioUrl() == null)
						|| (localTopic2.getAudioUrl().length() <= 0)) {
					localFeedViewHolder2.actionButton.setVisibility(View.GONE);
				} else {
					localFeedViewHolder2.actionButton
							.setVisibility(View.VISIBLE);
				}
			} else {
				localRelativeLayout.setVisibility(View.GONE);
			}

			// The topic's own image box is sized by computeImageRect and shows a placeholder until
			// the image loads; the badge stays hidden unless the result is animated.
			if (!TextUtils.isEmpty(str3)) {
				localFeedViewHolder2.divider.setVisibility(View.VISIBLE);

				RectF localRectF1 = computeImageRect(localTopic);
				ViewGroup.LayoutParams localLayoutParams1 = localFeedViewHolder2.divider
						.getLayoutParams();
				localLayoutParams1.width = (int) localRectF1.width();
				localLayoutParams1.height = (int) localRectF1
						.height();
				localFeedViewHolder2.divider
						.setLayoutParams(localLayoutParams1);
				localFeedViewHolder2.avatarImage
						.setImageResource(R.drawable.defaultmsgbg);
				localFeedViewHolder2.badgeImage.setVisibility(View.GONE);
				this.imageLoader.load(new TopicImageCallback(this, str3,
						localFeedViewHolder2));
			} else {
				localFeedViewHolder2.divider.setVisibility(View.GONE);
			}
		}

		return paramView;
	}

	public final boolean isEnabled(int paramInt) {
		return true;
	}
}
