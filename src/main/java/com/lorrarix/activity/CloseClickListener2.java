package com.lorrarix.activity;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final MipcaActivityCapture capture;

  CloseClickListener2(MipcaActivityCapture paramMipcaActivityCapture)
  {
    this.capture = paramMipcaActivityCapture;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Closing the capture screen only finishes the activity.
    this.capture.finish();
  }
}
