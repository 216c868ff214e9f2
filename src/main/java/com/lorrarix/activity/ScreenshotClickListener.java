/*
 * Saves the topic's image to the device gallery: it loads the bitmap for activity.imageUrl through
 * BitmapRequest, inserts it into MediaStore and shows a success toast naming the phone album. The
 * title joins the author's nickname and topic id, so nickname "abc" with id 42 gives
 * "摇乐摇截图-abc42.png". Any exception, from loading or inserting, is logged and replaced by a failure
 * toast.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.BitmapRequest;

final class ScreenshotClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    
	ScreenshotClickListener(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}
		public final void onClick(View view)
		{
			try
			{
				Bitmap bitmap = new BitmapRequest(activity.getServices()).load(activity.imageUrl).getBitmap();
				MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "摇乐摇截图-" + activity.topic.getUser().getNickname() + activity.topic.getId() + ".png", "");
				ToastUtils.show(activity, activity.getString(R.string.share_success_hint, new Object[] { "手机相册" }));
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ToastUtils.showRes(activity, R.string.tip_saved_share_fail);
			}
		}
	}
