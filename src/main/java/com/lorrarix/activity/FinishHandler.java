package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{
  final OpenLinkGameActivity activity;

  FinishHandler(OpenLinkGameActivity paramOpenLinkGameActivity)
  {
    this.activity = paramOpenLinkGameActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Only what == 0 finishes the activity, and every other code is ignored.
    if (paramMessage.what == 0)
    {
      this.activity.finish();
    }
  }
}
