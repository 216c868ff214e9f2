/*
 * Timer task that runs on the timer's thread and passes the memory refresh to the UI thread
 * through runOnUiThread, since views may only change there.
 */
package com.lorrarix.activity;

import java.util.TimerTask;

final class MemoryRefreshTask extends TimerTask
{
  final MemoryUsageActivity activity;

  MemoryRefreshTask(MemoryUsageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.runOnUiThread(new MemoryRefreshRunnable(this));
  }
}
