/*
 * Click handler that finishes the activity it holds, whichever view was clicked.
 */
package com.lorrarix.activity;

import android.view.View;

final class FinishClickListener2
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;

  FinishClickListener2(OpenLinkGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
