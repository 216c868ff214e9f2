/*
 * Click handler that sends each click to the activity's shareAndPlay, checking no login state
 * first.
 */
package com.lorrarix.activity;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;

  ConfirmClickListener(OpenLinkGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.shareAndPlay();
  }
}
