/*
 * Builds share text around the fragment's topicName, set between '#' marks, and passes it with the
 * clicked view to sharePollCapture.
 */
package com.lorrarix.activity;

import android.view.View;

final class ShareClickListener3
  implements View.OnClickListener
{
  final ActivityEventRealTimeFragment fragment;

  ShareClickListener3(ActivityEventRealTimeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    String shareText = "我参加了*晨光互动* @晨光互动官方账号 #" + this.fragment.topicName + "#活动，寻找比我更强的答题王，你敢挑战吗？～";
    ActivityEventRealTimeFragment.sharePollCapture(this.fragment, view, shareText);
  }
}
