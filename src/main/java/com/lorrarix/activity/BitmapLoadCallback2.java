/*
 * Image-load callback that shows the loaded bitmap in the activity's bottleImage, or a default
 * drawable if loading fails.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lorrarix.R;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BitmapLoadCallback2 extends ImageLoadCallback
{
  final OpenLinkGameActivity activity;

  BitmapLoadCallback2(OpenLinkGameActivity activity, String url)
  {
    super(url);
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object result)
  {
    // The cast expects the loader to deliver an ImageResult2; any other type throws
    // ClassCastException.
    ImageResult2 imageResult = (ImageResult2)result;
    Bitmap bitmap = imageResult.getBitmap();
    Matrix matrix = new Matrix();
    // A 1.0 by 1.0 scale is the identity matrix, so the bitmap from createBitmap keeps the loaded
    // width and height.
    matrix.postScale(1.0F, 1.0F);
    Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    this.activity.bottleImage.setImageBitmap(copy);
  }

  @Override
  public final void onFailure(Throwable error)
  {
    this.activity.bottleImage.setImageResource(R.drawable.pg_defaulf);
  }
}
