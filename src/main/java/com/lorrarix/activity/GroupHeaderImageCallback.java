/*
 * Sets the loaded header image as the background of the group fragment's root view. It reaches the
 * fragment through the GroupInfoLoadTask that started the load.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class GroupHeaderImageCallback extends ImageLoadCallback {
    final GroupInfoLoadTask task;

    GroupHeaderImageCallback(GroupInfoLoadTask groupInfoLoadTask, String imgUrl) {
        super(imgUrl);
        this.task = groupInfoLoadTask;
    }

    @Override
    public final void onSuccess(Object obj) {
        ImageResult2 image = (ImageResult2) obj;
        this.task.fragment.rootView.setBackgroundDrawable(new BitmapDrawable(image.getBitmap()));
    }
}
