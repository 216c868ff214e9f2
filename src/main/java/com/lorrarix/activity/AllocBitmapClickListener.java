/*
 * Each click allocates a bitmap and keeps it in the activity's static bitmapDrawables list. An
 * OutOfMemoryError goes to the activity, and the memory readout refreshes either way.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class AllocBitmapClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  AllocBitmapClickListener(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      // At 4 bytes per ARGB_8888 pixel, 1024 * 256 * 4 = 1,048,576 bytes, so each click holds 1 MB
      // more.
      Bitmap bitmap = Bitmap.createBitmap(1024, 256, Bitmap.Config.ARGB_8888);
      MemoryUsageActivity.bitmapDrawables.add(new BitmapDrawable(this.activity.getResources(), bitmap));
    }
    catch (OutOfMemoryError e)
    {
      this.activity.reportOutOfMemory(e);
    }
    this.activity.updateMemoryInfo();
  }
}
