/*
 * Image-load callback for one url: once loading finishes it wraps the bitmap in a drawable and
 * sets it as the background of the activity's vzone_bg view.
 */
package com.lorrarix.activity.zmhs;

import android.graphics.drawable.BitmapDrawable;

import com.lorrarix.R;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BackgroundImageCallback2 extends ImageLoadCallback {
    final ZMHSActivity activity;

    BackgroundImageCallback2(ZMHSActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public final void onLoaded(Object result) {
        // The result is cast to ImageResult2, so any other result type throws ClassCastException
        // here.
        BitmapDrawable drawable = new BitmapDrawable((((ImageResult2)result)).getBitmap());
        this.activity.findViewById(R.id.vzone_bg).setBackgroundDrawable(drawable);
    }
}
