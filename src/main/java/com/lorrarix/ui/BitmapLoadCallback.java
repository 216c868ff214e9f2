/*
 * Shows a loaded image in one fixed ImageView. The URL goes to the ImageLoadCallback base.
 * onLoaded casts the result to ImageResult2, runs its bitmap through AppUtils.processBitmap and
 * sets the output on the view captured at construction.
 */
package com.lorrarix.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BitmapLoadCallback extends ImageLoadCallback
{
	final ImageView imageView;
	final TopicAdapter3 owner;

	BitmapLoadCallback(TopicAdapter3 topicadapter2,  String url, ImageView imageView)
	{
		super(url );
		this.owner = topicadapter2;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(Object result )
	{
		Bitmap bm = AppUtils.processBitmap(((ImageResult2)result).getBitmap());
		imageView.setImageBitmap(bm);
	}
}
