/*
 * Image-load callback that, once the bitmap arrives, paints it as the background of the activity's
 * indoor_root view; the constructor string goes unchanged to ImageLoadCallback.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;

import com.lorrarix.R;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BackgroundImageCallback4 extends ImageLoadCallback
{

 BackgroundImageCallback4(VZoneTabActivity vzonetabactivity, String s)
 {
     super(s);
     activity = vzonetabactivity;
 }

 public final void onLoaded(final Object result)
 {
     // The result must be an ImageResult2; any other type throws ClassCastException here.
     ImageResult2 imageresult2 = (ImageResult2)result;
     activity.findViewById(R.id.indoor_root).setBackgroundDrawable(new BitmapDrawable(imageresult2.getBitmap()));
 }

 final VZoneTabActivity activity;
}
