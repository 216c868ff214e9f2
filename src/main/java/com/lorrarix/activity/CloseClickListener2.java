/*
 * Click handler that finishes the capture activity it was built with.
 */
package com.lorrarix.activity;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final MipcaActivityCapture capture;

  CloseClickListener2(MipcaActivityCapture capture)
  {
    this.capture = capture;
  }

  @Override
  public final void onClick(View view)
  {
    this.capture.finish();
  }
}
