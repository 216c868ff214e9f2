/*
 * Clears the image loader's memory cache and asks for garbage collection whenever the custom
 * low-memory broadcast that YLYApplication registers for arrives.
 */
package com.lorrarix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LowMemoryReceiver extends BroadcastReceiver {
  final YLYApplication app;

  LowMemoryReceiver(final YLYApplication app) {
    this.app = app;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    app.imageLoader.clearMemory();
    System.gc();
  }

}
