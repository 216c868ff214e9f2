/*
 * Runnable that MemoryRefreshTask posts to the UI thread; it refreshes the memory readout of that
 * task's activity.
 */
package com.lorrarix.activity;

final class MemoryRefreshRunnable
  implements Runnable
{
  final MemoryRefreshTask task;

  MemoryRefreshRunnable(MemoryRefreshTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    this.task.activity.updateMemoryInfo();
  }
}
