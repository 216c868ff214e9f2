/*
 * At startup, reads the installed version code and asks the server for version information. It
 * then either leaves the startup activity in its update path or continues straight to the main
 * activity. The latest version's label, description and URL are copied into the activity for later
 * use. Only a server entry with a strictly higher sequence number and status "online" counts as an
 * update. Every other outcome, request errors included, starts the main activity.
 */
package com.lorrarix.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ClientVersion;
import com.lorrarix.bean.VersionResult;
import com.welrozo.restclient.RESTException;

final class StartUpVersionCheckTask extends AsyncTask {

    StartUpVersionCheckTask(final StartUpActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object args[]) {
        return loadVersion();
    }

    protected final void onPostExecute(Object obj) {
        VersionResult versionResult = (VersionResult) obj;
        boolean hasNewVersion = false;
        // On a request error the result is null and is never read; hasNewVersion stays false, so
        // the main activity starts.
        if (errorCode == 0) {
            ClientVersion lastVersion = versionResult.getLastVersion();
            ClientVersion yourVersion = versionResult.getYourVersion();
            if (lastVersion != null) {
                activity.newVersion = lastVersion.getSign();
                activity.updateInfo = lastVersion.getDescription();
                activity.downloadUrl = lastVersion.getUrl();
                // For example, with 12 installed, an online seq of 13 counts as an update, while
                // seq 13 marked offline or seq 12 does not.
                if ((lastVersion.getSeq() > versionCode)
                        && lastVersion.getStatus().equalsIgnoreCase("online")) {
                    hasNewVersion = true;
                    if (yourVersion != null) {
                        // The client's own version status is stored here; the exit listener later
                        // reads it and ends the process when it equals "stop".
                        activity.status = yourVersion.getStatus();
                    }
                    // Here the activity's hasHeaderBar is called instead of starting the main
                    // activity.
                    activity.hasHeaderBar();
                }
            }
        }
        if (!hasNewVersion) {
            activity.startMainActivity();
        }
    }

    private VersionResult loadVersion() {
        VersionResult result;
        try {
            // If the package lookup fails, versionCode stays 0, so any positive server sequence
            // counts as newer.
            versionCode = activity.getApplication().getPackageManager()
                    .getPackageInfo("com.lorrarix", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // A failure leaves the HTTP status in errorCode for onPostExecute to read on the UI
            // thread.
            result = new ApiClient(activity).checkClientUpdate(versionCode);
        } catch (RESTException e1) {
            errorCode = e1.getStatusCode();
            result = null;
        }
        return result;
    }

    final StartUpActivity activity;
    int errorCode;
    int versionCode;
}
