/*
 * Receives the result of an image load started with the background URL and sets the loaded bitmap
 * as the background of the scroll view passed in at construction.
 */
package com.lorrarix.activity.zmhs;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BackgroundImageCallback extends ImageLoadCallback {
    final MeidiVoteFragment fragment;
    final View scrollView;

    BackgroundImageCallback(MeidiVoteFragment fragment, String bgurl, View scrollView) {
        super(bgurl);
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void onImageLoaded(Object object) {
        // The loader hands back a plain Object, which must be an ImageResult2 or the cast throws
        // ClassCastException.
        ImageResult2 ir = (ImageResult2) object;
        scrollView.setBackgroundDrawable(new BitmapDrawable(ir.getBitmap()));
    }
}
