/*
 * Holds the views of one row in the fragment's event list, together with the owning fragment. The
 * package-visible constructor takes an ignored byte and delegates to the private one.
 */
package com.lorrarix.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

  private EventRealTimeViewHolder(ActivityEventRealTimeFragment fragment)
  {
    this.fragment = fragment;
  }

  EventRealTimeViewHolder(ActivityEventRealTimeFragment fragment, byte ignored)
  {
    this(fragment);
  }
}
