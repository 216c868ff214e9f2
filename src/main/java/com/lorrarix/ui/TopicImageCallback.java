/*
 * Image load callback for a TopicAdapter3 row's own topic image. When the loader delivers a
 * result, it writes the bitmap into the holder's avatarImage and makes badgeImage visible only for
 * an AnimatedImageResult. The result must be an ImageResult2, or the cast throws.
 */
package com.lorrarix.ui;

import android.view.View;

import com.welrozo.image.AnimatedImageResult;
import com.welrozo.image.ImageResult2;
import com.welrozo.image.ImageLoadCallback;

final class TopicImageCallback extends ImageLoadCallback {
	final FeedViewHolder2 holder;
	final TopicAdapter3 owner;

	TopicImageCallback(TopicAdapter3 owner, String url,
			FeedViewHolder2 holder) {
		super(url);
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onImageLoaded(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		this.holder.avatarImage.setImageBitmap(imageResult.getBitmap());
		if ((imageResult instanceof AnimatedImageResult))
			this.holder.badgeImage.setVisibility(View.VISIBLE);
	}
}
