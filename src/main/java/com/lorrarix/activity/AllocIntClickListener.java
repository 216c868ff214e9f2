/*
 * Each click adds a 1 MB int buffer, wrapped in IntArrayHolder, to the activity's static
 * intBuffers list. An OutOfMemoryError is reported rather than thrown, then the memory readout
 * refreshes.
 */
package com.lorrarix.activity;

import android.view.View;

final class AllocIntClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  AllocIntClickListener(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      // 262144 ints take 1 MB
      MemoryUsageActivity.intBuffers.add(new IntArrayHolder(new int[262144]));
    }
    catch (OutOfMemoryError e)
    {
      this.activity.reportOutOfMemory(e);
    }
    this.activity.updateMemoryInfo();
  }
}
