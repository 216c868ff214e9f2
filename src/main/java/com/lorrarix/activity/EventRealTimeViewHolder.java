package com.lorrarix.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one list row's views so rows are not looked up again on each bind.
 */
final class EventRealTimeViewHolder
{
  ImageView coverView;
  ImageView iconView;
  RelativeLayout itemLayout;
  TextView timeView;
  TextView titleView;
  
  ProgressBar pb;
  ImageView badgeView;
  TextView statusView;
  RelativeLayout footerLayout;
  final ActivityEventRealTimeFragment fragment;

  private EventRealTimeViewHolder(ActivityEventRealTimeFragment paramActivityEventRealTimeFragment)
  {
    this.fragment = paramActivityEventRealTimeFragment;
  }

  /**
   * The unused byte only gives classes in this package a constructor to call; the one-argument
   * form stays private.
   */
  EventRealTimeViewHolder(ActivityEventRealTimeFragment paramActivityEventRealTimeFragment, byte ignored)
  {
    this(paramActivityEventRealTimeFragment);
  }
}
