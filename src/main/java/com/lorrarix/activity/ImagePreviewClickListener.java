/*
 * Opens ShowImageDetail for one image; the URL given at construction is passed in the "imageurl"
 * extra on every click.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ImagePreviewClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    final String imageUrl;
    
    ImagePreviewClickListener(TopicDetailActivity topicdetailactivity, String s) {
		activity = topicdetailactivity;
		imageUrl = s;
	}
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ShowImageDetail.class);
        intent.putExtra("imageurl", imageUrl);
        activity.startActivity(intent);
    }
}
