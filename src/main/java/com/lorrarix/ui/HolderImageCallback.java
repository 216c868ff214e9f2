/*
 * Image-load callback for a TopicAdapter3 row. It puts the loaded bitmap into the holder's main
 * image and, when the result is a VideoImageResult, makes the play icon visible.
 */
package com.lorrarix.ui;

import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;
import com.welrozo.image.VideoImageResult;

final class HolderImageCallback extends ImageLoadCallback {
	final TopicAdapter3 owner;
	final FeedViewHolder2 holder;

	HolderImageCallback(TopicAdapter3 topicadapter2, String s, FeedViewHolder2 feedviewholder2) {
		super(s);
		owner = topicadapter2;
		holder = feedviewholder2;
	}

	@Override
	public void onLoaded(Object obj) {
		ImageResult2 imageResult = (ImageResult2) obj;
		holder.mainImage.setImageBitmap(imageResult.getBitmap());
		if (imageResult instanceof VideoImageResult)
			holder.playIcon.setVisibility(View.VISIBLE);
	}

}
