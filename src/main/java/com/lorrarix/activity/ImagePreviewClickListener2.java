/*
 * Opens the image detail screen on click. It passes the image URL that was fixed when the listener
 * was created under "imageurl".
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ImagePreviewClickListener2 implements View.OnClickListener {

	final TopicDetailFragment fragment;
	final String imageUrl;

	ImagePreviewClickListener2(TopicDetailFragment fragment, String imageUrl) {
		this.fragment = fragment;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				ShowImageDetail.class);
		intent.putExtra("imageurl", imageUrl);
		fragment.startActivity(intent);
	}
}
