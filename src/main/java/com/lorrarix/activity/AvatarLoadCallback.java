package com.lorrarix.activity;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * Puts the loaded avatar bitmap into the fragment's header image.
 */
final class AvatarLoadCallback extends ImageLoadCallback {
	final MYMFragment fragment;

	AvatarLoadCallback(MYMFragment paramMYMFragment, String paramString) {
		super(paramString);
		this.fragment = paramMYMFragment;
	}

	@Override
	public final void onLoaded(Object paramObject) {
		// The loader's result is assumed to be an ImageResult2; any other type throws
		// ClassCastException.
		this.fragment.headerImage.setImageBitmap(((ImageResult2) paramObject).getBitmap());
	}
}
