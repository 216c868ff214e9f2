/*
 * Handler that holds its fragment and overrides no message handling.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class MsgBoxHandler extends Handler
{
  final MsgBoxTabFragment fragment;

  MsgBoxHandler(MsgBoxTabFragment fragment)
  {
    this.fragment = fragment;
  }
}
