package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * Decodes downloaded image bytes into a bitmap and sets it on the bound ImageView.
 */
final class PlainAvatarLoadCallback extends ImageLoadCallback
{

    final ImageView imageView;
    final PlainQuestionActivityFragment fragment;

    PlainAvatarLoadCallback(PlainQuestionActivityFragment plainquestionactivityfragment, String s, ImageView imageview)
    {
        super(s);
        fragment = plainquestionactivityfragment;
        imageView = imageview;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // Expects an ImageResult2; any other result type throws ClassCastException.
        Bitmap bitmap = AppUtils.decodeImage(((ImageResult2)obj).getBytes());
        imageView.setImageBitmap(bitmap);
    }
}
