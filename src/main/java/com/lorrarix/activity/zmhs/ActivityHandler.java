/*
 * A Handler, bound to the creating thread's Looper, that only keeps a reference to its activity.
 */
package com.lorrarix.activity.zmhs;

import android.os.Handler;

final class ActivityHandler extends Handler {
    final ZMHSActivity activity;

    ActivityHandler(ZMHSActivity activity) {
        super();
        this.activity = activity;
    }

}
