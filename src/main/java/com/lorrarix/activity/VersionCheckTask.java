/*
 * Version check run from the settings fragment. It reads the installed version code, asks the
 * server for the latest version and copies that version's label, description and URL into the
 * fragment. If the server sequence is strictly higher it calls the fragment's hasTitleBar;
 * otherwise it shows an already-latest toast. Unlike the startup check, the version status is not
 * consulted, and a request error shows an error toast.
 */
package com.lorrarix.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ClientVersion;
import com.lorrarix.bean.VersionResult;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class VersionCheckTask extends AsyncTask {

    VersionCheckTask(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object[] args) {
        return loadVersion();
    }

    protected final void onPostExecute(Object obj) {
        VersionResult versionResult = (VersionResult) obj;
        if (errorCode == 0) {
            ClientVersion lastVersion = versionResult.getLastVersion();
            versionResult.getYourVersion();
            // If the server sends no latest version, nothing is shown.
            if (lastVersion != null) {
                fragment.versionName = lastVersion.getSign();
                fragment.updateContent = lastVersion.getDescription();
                fragment.downloadUrl = lastVersion.getUrl();
                // For example, with 12 installed a server seq of 13 calls hasTitleBar, while 12
                // shows the already-latest toast.
                if (lastVersion.getSeq() > versionCode) {
                    fragment.hasTitleBar();
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "您当前的版本已是最新版本~");
                }
            }
        } else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
        }
    }

    private VersionResult loadVersion() {
        VersionResult versionResult;
        try {
            // If the package lookup fails, versionCode stays 0, so any positive server sequence
            // counts as newer.
            versionCode = fragment.getActivity().getApplication().getPackageManager()
                    .getPackageInfo("com.lorrarix", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // A failure leaves the HTTP status in errorCode for onPostExecute to read on the UI
            // thread.
            versionResult = new ApiClient(fragment.getActivity()).checkClientUpdate(versionCode);
        } catch (RESTException e1) {
            errorCode = e1.getStatusCode();
            versionResult = null;
        }
        return versionResult;
    }

    final SettingFragment fragment;
    int errorCode;
    int versionCode;
}
