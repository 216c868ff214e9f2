/*
 * Click listener that starts a new LoadActivityTask for the real-time event fragment on every
 * click, passing byte 0.
 */
package com.lorrarix.activity;

import android.view.View;

final class FragmentRefreshListener implements View.OnClickListener {
  final ActivityEventRealTimeFragment fragment;

  FragmentRefreshListener(ActivityEventRealTimeFragment activityeventrealtimefragment) {
    this.fragment = activityeventrealtimefragment;
  }

  public final void onClick(View view) {
    (new LoadActivityTask(this.fragment, (byte)0)).execute(new Void[0]);
  }
}
