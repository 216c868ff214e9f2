package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the full image viewer for the URL given at construction.
 */
final class ImagePreviewClickListener2 implements View.OnClickListener {

	final TopicDetailFragment fragment;
	final String imageUrl;

	ImagePreviewClickListener2(TopicDetailFragment fragment, String imageUrl) {
		this.fragment = fragment;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(fragment.getActivity(),
				ShowImageDetail.class);
		localIntent.putExtra("imageurl", imageUrl);
		fragment.startActivity(localIntent);
	}
}
