/*
 * Loads one image and cuts it into four equal quadrants for the fragment's first four bottle
 * views. A failed load is ignored and leaves the views unchanged.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class FtImageSplitCallback extends ImageLoadCallback {
    final FTActivityFragment fragment;

    FtImageSplitCallback(FTActivityFragment fTActivityFragment, String imgUrl) {
        super(imgUrl);
        this.fragment = fTActivityFragment;
    }

    @Override
    public final void onFailure(Throwable t) {
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap image = ((ImageResult2) obj).getBitmap();
        int width = image.getWidth();
        int height = image.getHeight();
        int splitWidth = width / 2;
        int splitHeight = height / 2;
        // Row k and column m map to index k*2+m. For a 400x300 image each tile is 200x150, and
        // bottleViews[1] starts at x 200, y 0. Odd sizes drop the last pixel row or column.
        for (int k = 0; k < 2; k++) {
            for (int m = 0; m < 2; m++) {
                this.fragment.bottleViews[(k * 2) + m].setImageBitmap(Bitmap.createBitmap(image, splitWidth * m, splitHeight * k, splitWidth, splitHeight));
            }
        }
    }
}
