package com.lorrarix.activity;

import android.view.View;

final class FinishClickListener2
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;

  FinishClickListener2(OpenLinkGameActivity paramOpenLinkGameActivity)
  {
    this.activity = paramOpenLinkGameActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
