/*
 * Uses the same sizing as the footer callback, for option1ImageView. The view keeps its measured
 * width, and its height is scaled so the loaded image keeps its proportions before the bitmap is
 * set.
 */
package com.lorrarix.activity;

import android.view.ViewGroup;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class PollHeaderImageCallback extends ImageLoadCallback {
    final PollActivityFragment fragment;

    PollHeaderImageCallback(PollActivityFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Object object) {
        ImageResult2 imageResult2 = (ImageResult2) object;
        ViewGroup.LayoutParams layoutParams = this.fragment.option1ImageView.getLayoutParams();
        int mWidth = this.fragment.option1ImageView.getMeasuredWidth();
        // mHeight holds the height-to-width ratio: a 600×900 image in a 500-wide view gives 1.5
        // and a height of 750.
        float mHeight = (float) imageResult2.getHeight() / imageResult2.getWidth();
        // The measured width is used, so a view not yet measured gets a width and height of 0.
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mHeight * mWidth);
        this.fragment.option1ImageView.setLayoutParams(layoutParams);
        this.fragment.option1ImageView.setImageBitmap(imageResult2.getBitmap());
    }
}
