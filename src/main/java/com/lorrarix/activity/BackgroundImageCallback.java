/*
 * Image-load callback for the real-time event screen. It takes the loaded result's bitmap and sets
 * it as the background of the given layout, and the string s is passed to the ImageLoadCallback
 * constructor.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.welrozo.image.ImageResult2;
import com.welrozo.image.ImageLoadCallback;

final class BackgroundImageCallback extends ImageLoadCallback {

    BackgroundImageCallback(ActivityEventRealTimeFragment activityeventrealtimefragment, String s, RelativeLayout relativelayout)
    {
        super(s);
        fragment = activityeventrealtimefragment;
        layout = relativelayout;
    }

@Override
	public final void onLoaded(Object obj)
    {
        // The result object is cast to ImageResult2, and any other type would throw
        // ClassCastException.
        ImageResult2 imageresult2 = (ImageResult2)obj;
        layout.setBackgroundDrawable(new BitmapDrawable(imageresult2.getBitmap()));
    }

    final ActivityEventRealTimeFragment fragment;
    final RelativeLayout layout;
}
