/*
 * Finishes the activity on a message whose what is 0; other messages are ignored.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{
  final OpenLinkGameActivity activity;

  FinishHandler(OpenLinkGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == 0)
    {
      this.activity.finish();
    }
  }
}
