/*
 * Image request that decodes the loaded bytes into a Bitmap and shows it in the given ImageView.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageRequest;
import com.welrozo.image.ImageResult2;

final class ImageLoadCallback extends ImageRequest {
    final CircleQuestionActivityFragment fragment;

    final ImageView imageView;

    ImageLoadCallback(final CircleQuestionActivityFragment fragment, final String s, final ImageView imageView) {
        // The string is handed to ImageRequest unchanged and identifies what is loaded.
        super(s);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(final Object object) {
        // The loaded object is assumed to be an ImageResult2; its bytes are decoded by
        // AppUtils.decodeBitmap.
        final Bitmap bitmap = AppUtils.decodeBitmap(((ImageResult2) object)
                .getBytes());
        // The ImageView is the one given at construction, so a request is tied to one view.
        this.imageView.setImageBitmap(bitmap);
    }
}
