/*
 * Image callback that turns downloaded bytes into an avatar bitmap and shows it in the rank
 * activity's avatar view.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * 排行榜图片下载完成回调方法.
 * 
 */
final class RankImageCallback extends ImageLoadCallback {

    /** 外围类对象. */
    final CAICAICAIRankActivity activity;

    RankImageCallback(CAICAICAIRankActivity act, String tag) {
        super(tag);
        activity = act;
    }

    @Override
    public final void onImageLoaded(Object obj) {
        // The loader result arrives as Object and must be an ImageResult2; any other type throws
        // ClassCastException.
        ImageResult2 result2 = (ImageResult2) obj;
        Bitmap bitmap = AppUtils.toAvatarBitmap(result2.getBytes());
        activity.avatarView.setImageBitmap(bitmap);
    }

}
