package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class AllocBitmapClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  AllocBitmapClickListener(MemoryUsageActivity paramMemoryUsageActivity)
  {
    this.activity = paramMemoryUsageActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      // ARGB_8888 uses 4 bytes per pixel, so 1024 x 256 x 4 = 1 MB for each bitmap.
      Bitmap localBitmap = Bitmap.createBitmap(1024, 256, Bitmap.Config.ARGB_8888);
      // The static list holds the drawable so the bitmap stays alive until Free removes it.
      MemoryUsageActivity.bitmapDrawables.add(new BitmapDrawable(this.activity.getResources(), localBitmap));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      this.activity.reportOutOfMemory(localOutOfMemoryError);
    }
    this.activity.updateMemoryInfo();
  }
}
