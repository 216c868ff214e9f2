/*
 * Handler that only holds its activity; it overrides no message handling, so messages get
 * Handler's default behavior.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class StarweiboHandler extends Handler {

    StarweiboHandler(StarweiboActivity activity) {
        this.activity = activity;
    }

    final StarweiboActivity activity;
}
