/*
 * Dialog button handler for the startup screen. It ends the app's process when the activity's
 * status is "stop", compared ignoring case, and otherwise continues to the main activity.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.os.Process;
import android.text.TextUtils;

final class StartUpExitListener implements android.content.DialogInterface.OnClickListener {

    StartUpExitListener(StartUpActivity startupactivity) {
        activity = startupactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // A null or empty status counts as not stopped, so startup carries on.
        if (!TextUtils.isEmpty(activity.status) && activity.status.equalsIgnoreCase("stop")) {
            Process.killProcess(Process.myPid());
        } else {
            activity.startMainActivity();
        }
    }

    final StartUpActivity activity;
}
