/*
 * Opens ShowImageDetail for one image. The URL given at construction travels under the "imageurl"
 * extra, and the fragment starts the activity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

/*
 * Image click listener.
 * 
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
final class ImageClickListener2 implements View.OnClickListener {

	/**
	 * Set once per listener, so each image view needs its own instance.
	 */
	private String imageUrl;

	final TopicDetailFragment fragment;

	ImageClickListener2(TopicDetailFragment topicDetailActivity, String url) {
		fragment = topicDetailActivity;
		imageUrl = url;
	}

	@Override
	public void onClick(View v) {
		Intent imagePickerIntent = new Intent(this.fragment.getActivity(), ShowImageDetail.class);
		imagePickerIntent.putExtra("imageurl", imageUrl);
		this.fragment.startActivity(imagePickerIntent);
	}
}
