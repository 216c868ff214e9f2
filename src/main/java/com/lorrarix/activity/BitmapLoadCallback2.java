package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lorrarix.R;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BitmapLoadCallback2 extends ImageLoadCallback
{
  final OpenLinkGameActivity activity;

  BitmapLoadCallback2(OpenLinkGameActivity paramOpenLinkGameActivity, String paramString)
  {
    super(paramString);
    this.activity = paramOpenLinkGameActivity;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    ImageResult2 localImageResult2 = (ImageResult2)paramObject;
    Bitmap localBitmap = localImageResult2.getBitmap();
    Matrix localMatrix = new Matrix();
    // A scale of 1.0 on both axes means the call returns a copy of the bitmap at the same size.
    localMatrix.postScale(1.0F, 1.0F);
    Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), localMatrix, true);
    this.activity.bottleImage.setImageBitmap(localBitmap2);
  }

  @Override
  public final void onFailure(Throwable paramThrowable)
  {
    // Falls back to a bundled image resource when loading fails.
    this.activity.bottleImage.setImageResource(R.drawable.pg_defaulf);
  }
}
