/*
 * Opens ShowImageDetail for the URL given at construction, passed under the "imageurl" extra; the
 * clicked view is not read.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    final String url;
    
	ImageClickListener(TopicDetailActivity activity, String url)
	{
	    super();
	    this.activity = activity;
	    this.url = url;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, ShowImageDetail.class);
		intent.putExtra("imageurl", url);
		activity.startActivity(intent);
	}
}
