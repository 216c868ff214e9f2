package com.lorrarix.activity;

import android.os.Handler;

/**
 * Holds its activity and overrides nothing, so messages get Handler's default handling.
 */
final class HisUserInfoHandler extends Handler {

    HisUserInfoHandler(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
    }

    final HisUserInfoActivity activity;
}
