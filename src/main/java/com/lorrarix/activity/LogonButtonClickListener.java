package com.lorrarix.activity;

import android.view.View;

/**
 * Click handler that calls buildHeaderBar on the logon activity.
 */
final class LogonButtonClickListener implements View.OnClickListener
{
  final LogonActivity activity;

  LogonButtonClickListener(LogonActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.buildHeaderBar();
  }
}
