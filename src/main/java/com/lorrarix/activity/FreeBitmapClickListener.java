/*
 * Each click drops the most recently added bitmap from the static list, if there is one, then
 * refreshes the memory readout.
 */
package com.lorrarix.activity;

import android.view.View;

final class FreeBitmapClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  FreeBitmapClickListener(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (MemoryUsageActivity.bitmapDrawables.size() > 0)
      MemoryUsageActivity.bitmapDrawables.remove(-1 + MemoryUsageActivity.bitmapDrawables.size());
    this.activity.updateMemoryInfo();
  }
}
