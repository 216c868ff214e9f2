package com.lorrarix.activity;

final class DelayedCheckRunnable
  implements Runnable
{
  final MainActivity activity;
  long startTime;

  DelayedCheckRunnable(MainActivity activity)
  {
    this.activity = activity;
    this.startTime = System.currentTimeMillis();
  }

  @Override
  public final void run()
  {
    // Re-posts itself every second and stops once more than two seconds have passed.
    this.activity.handler.postDelayed(this, 1000L);
    // The check runs after the next post has been queued, so removeCallbacks below is what
    // actually stops the cycle.
    if (System.currentTimeMillis() - this.startTime > 2000L)
    {
      MainActivity.resetBackPressCount(this.activity);
      this.activity.handler.removeCallbacks(this);
    }
  }
}
