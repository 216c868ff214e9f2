package com.lorrarix.activity;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;

  ConfirmClickListener(OpenLinkGameActivity paramOpenLinkGameActivity)
  {
    this.activity = paramOpenLinkGameActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Has the same effect as the verified path of the link button.
    this.activity.shareAndPlay();
  }
}
