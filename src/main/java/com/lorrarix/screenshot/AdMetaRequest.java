package com.lorrarix.screenshot;

import android.widget.ImageView;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * An image request named by its address (the "ad name" the callbacks test, e.g. "pg"); given an
 * ImageView, the loaded bitmap is shown in it.
 */
public class AdMetaRequest extends ImageLoadCallback {
	private final ImageView target;

	public AdMetaRequest(String adName) {
		this(adName, null);
	}

	public AdMetaRequest(String url, ImageView target) {
		super(url);
		this.target = target;
	}

	public String getAdName() {
		return getUrl();
	}

	@Override
	public void onSuccess(Object result) {
		if (target != null && result instanceof ImageResult2) {
			target.setImageBitmap(((ImageResult2) result).getBitmap());
			return;
		}
		super.onSuccess(result);
	}
}
