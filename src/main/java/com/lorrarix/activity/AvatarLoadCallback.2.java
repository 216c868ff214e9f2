package com.lorrarix.activity;

import android.graphics.Bitmap;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class AvatarLoadCallback extends ImageLoadCallback {
    final JiFenRankActivity activity;

    AvatarLoadCallback(JiFenRankActivity jifenrankactivity1, String s) {
        super(s);
        activity = jifenrankactivity1;
    }

    @Override
    public final void onLoaded(Object obj) {
        Bitmap bitmap = AppUtils.toBitmap(((ImageResult2) obj)
                .getData());
        activity.avatarView.setImageBitmap(bitmap);
    }
}
