/*
 * Sets a loaded image as the background drawable of the view given at construction once the loader
 * reports success. Only the view is changed; the fragment is simply held as a field.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class GroupBackgroundImageCallback extends ImageLoadCallback {
    final GroupActivityFragment fragment;
    final View view;

    GroupBackgroundImageCallback(GroupActivityFragment groupActivityFragment, String imgUrl, View view) {
        super(imgUrl);
        this.fragment = groupActivityFragment;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.view.setBackgroundDrawable(new BitmapDrawable(((ImageResult2) obj).getBitmap()));
    }
}
