/*
 * Once the image for option 2 loads, sizes option2ImageView to its current measured width with a
 * height that keeps the image's aspect ratio, then shows the bitmap.
 */
package com.lorrarix.activity;

import android.view.ViewGroup;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class PollFooterImageCallback extends ImageLoadCallback {
    final PollActivityFragment fragment;

    PollFooterImageCallback(PollActivityFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Object object) {
        ImageResult2 imageResult2 = (ImageResult2) object;
        ViewGroup.LayoutParams layoutParams = this.fragment.option2ImageView.getLayoutParams();
        int measuredWidth = this.fragment.option2ImageView.getMeasuredWidth();
        // The ratio is height over width, so a 400×300 image in a view measured 720 wide gives
        // 0.75 and a height of 540.
        float ratio = (float) imageResult2.getHeight() / (float) imageResult2.getWidth();
        layoutParams.width = measuredWidth;
        // The cast truncates; a ratio of 0.333 at width 100 gives 33.
        layoutParams.height = (int) (ratio * (float) measuredWidth);
        this.fragment.option2ImageView.setLayoutParams(layoutParams);
        this.fragment.option2ImageView.setImageBitmap(imageResult2.getBitmap());
    }
}
