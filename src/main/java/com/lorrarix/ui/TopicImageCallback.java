package com.lorrarix.ui;

import android.view.View;

import com.welrozo.image.AnimatedImageResult;
import com.welrozo.image.ImageResult2;
import com.welrozo.image.ImageLoadCallback;

/**
 * Shows a loaded topic image in the holder and shows the badge for an animated result.
 */
final class TopicImageCallback extends ImageLoadCallback {
	final FeedViewHolder2 holder;
	final TopicAdapter3 owner;

	TopicImageCallback(TopicAdapter3 paramTopicAdapter3, String paramString,
			FeedViewHolder2 paramFeedViewHolder2) {
		super(paramString);
		this.owner = paramTopicAdapter3;
		this.holder = paramFeedViewHolder2;
	}

	@Override
	public final void onImageLoaded(Object paramObject) {
		ImageResult2 localImageResult2 = (ImageResult2) paramObject;
		// The result is assumed to be an ImageResult2; any other type throws ClassCastException.
		this.holder.avatarImage.setImageBitmap(localImageResult2.getBitmap());
		if ((localImageResult2 instanceof AnimatedImageResult))
			this.holder.badgeImage.setVisibility(View.VISIBLE);
	}
}
