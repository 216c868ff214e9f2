/*
 * Click handler that asks for a garbage collection and then refreshes the memory readout so any
 * freed memory shows; System.gc is only a request.
 */
package com.lorrarix.activity;

import android.view.View;

final class GcClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  GcClickListener(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    System.gc();
    this.activity.updateMemoryInfo();
  }
}
