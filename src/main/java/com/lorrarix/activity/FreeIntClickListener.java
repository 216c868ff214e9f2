/*
 * Each click removes the newest int buffer from the static list, if there is one, and refreshes
 * the readout. On an empty list the click only refreshes the readout.
 */
package com.lorrarix.activity;

import android.view.View;

final class FreeIntClickListener
  implements View.OnClickListener
{
  final MemoryUsageActivity activity;

  FreeIntClickListener(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (MemoryUsageActivity.intBuffers.size() > 0)
      MemoryUsageActivity.intBuffers.remove(-1 + MemoryUsageActivity.intBuffers.size());
    this.activity.updateMemoryInfo();
  }
}
