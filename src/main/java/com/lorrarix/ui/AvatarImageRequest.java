/*
 * Completes an avatar load started by TopicAdapter2.getView: ImageLoader hands the result back
 * through onResult, which expects an ImageResult2, turns its bytes into a bitmap via
 * AppUtils.toAvatarBitmap and sets it on the row's ImageView.
 */
package com.lorrarix.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class AvatarImageRequest extends ImageLoadCallback {
    final TopicAdapter2 adapter;
    final ImageView imageView;

    AvatarImageRequest(TopicAdapter2 adapter, String s, ImageView imageView) {
        super(s);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onResult(Object result) {
        Bitmap bitmap = AppUtils.toAvatarBitmap(((ImageResult2)result).getBytes());
        this.imageView.setImageBitmap(bitmap);
    }
}
