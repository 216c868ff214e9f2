package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * Puts the loaded avatar bitmap into the fragment's header image; built for JiFenRankActivity it
 * decodes the bytes into the activity's avatar view, and built with an ImageView it decodes the
 * downloaded bytes into that view.
 */
final class AvatarLoadCallback extends ImageLoadCallback {
	final MYMFragment fragment;
	final JiFenRankActivity activity;
	final PlainQuestionActivityFragment questionFragment;
	final ImageView imageView;

	AvatarLoadCallback(MYMFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
		this.activity = null;
		this.questionFragment = null;
		this.imageView = null;
	}

	AvatarLoadCallback(JiFenRankActivity activity, String url) {
		super(url);
		this.fragment = null;
		this.activity = activity;
		this.questionFragment = null;
		this.imageView = null;
	}

	AvatarLoadCallback(PlainQuestionActivityFragment questionFragment, String url, ImageView imageView) {
		super(url);
		this.fragment = null;
		this.activity = null;
		this.questionFragment = questionFragment;
		this.imageView = imageView;
	}

	@Override
	public final void onSuccess(Object result) {
		if (imageView == null) {
			super.onSuccess(result);
			return;
		}
		// Expects an ImageResult2; any other result type throws ClassCastException.
		Bitmap bitmap = AppUtils.decodeImage(((ImageResult2) result).getBytes());
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void onLoaded(Object result) {
		if (activity != null) {
			Bitmap bitmap = AppUtils.toBitmap(((ImageResult2) result).getBytes());
			activity.avatarView.setImageBitmap(bitmap);
			return;
		}
		// The loader's result is assumed to be an ImageResult2; any other type throws
		// ClassCastException.
		this.fragment.headerImage.setImageBitmap(((ImageResult2) result).getBitmap());
	}
}
