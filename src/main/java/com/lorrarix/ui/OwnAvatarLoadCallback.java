/*
 * Receives the finished download of the current user's avatar for their own rank-list row, decodes
 * the returned bytes into a Bitmap and sets it on that row's ImageView.
 */
package com.lorrarix.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class OwnAvatarLoadCallback extends ImageLoadCallback {

	final RankListAdapter adapter;
	final ImageView avatarView;

	OwnAvatarLoadCallback(RankListAdapter listadapter, String tag,ImageView avatarView) {
		super(tag);
		this.adapter = listadapter;
		this.avatarView = avatarView;
	}

	@Override
	public final void onLoaded(Object obj) {
		ImageResult2 result = (ImageResult2) obj;
		Bitmap bitmap = AppUtils.decodeBitmap(result.getBytes());
		avatarView
				.setImageBitmap(bitmap);
	}

}
