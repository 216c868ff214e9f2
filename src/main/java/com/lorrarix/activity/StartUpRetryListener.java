/*
 * Dialog button handler that tells the startup activity to start its download; it ignores both the
 * dialog and the button index.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class StartUpRetryListener implements android.content.DialogInterface.OnClickListener {

    StartUpRetryListener(StartUpActivity startupactivity) {
        activity = startupactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.startDownload();
    }

    final StartUpActivity activity;
}
