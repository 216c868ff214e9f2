/*
 * Downloads an update package over HTTP into the application's root directory on a background
 * thread while a horizontal progress dialog shows how far it has got. onPreExecute builds and
 * shows the dialog, doInBackground streams the bytes and reports a running total through
 * publishProgress to onProgressUpdate, and onPostExecute closes the dialog. On success the file
 * goes to the activity's install step; on failure a toast is shown and startup continues to the
 * main activity. The dialog field is created in onPreExecute and then used by the other callbacks,
 * so that method must run first.
 */
package com.lorrarix.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.lorrarix.app.YLYApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask2 extends AsyncTask<String, Integer, File> {

     ApkDownloadTask2(final StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final File doInBackground(String... args) {
        return downloadApk(args);
    }

    private File downloadApk(String... args) {
        File destFile;
        // When external storage is not mounted, no download is attempted and the null result sends
        // onPostExecute down the failure path.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            destFile = null;
        } else {
            destFile = new File(YLYApplication.getRootDir(), "update.apk");
            FileOutputStream fileOutputStream = null;
            BufferedInputStream inputStream = null;
            int fileSize = 0;
            try {
                // Only args[0] is read; it must be the download URL.
                HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
                connection.setConnectTimeout(5000);
                int contentLen = connection.getContentLength();
                // getContentLength returns -1 when the server sends no length, so the bar turns
                // indeterminate instead of getting a meaningless maximum.
                if (contentLen > 0) {
                    progressDialog.setMax(contentLen);
                } else {
                    progressDialog.setIndeterminate(true);
                }
                fileOutputStream = new FileOutputStream(destFile);
                inputStream = new BufferedInputStream(connection.getInputStream());
                byte[] readBuffer = new byte[4096];
                while (true) {
                    int bytesRead = inputStream.read(readBuffer);
                    if (bytesRead == -1)
                        break;
                    fileOutputStream.write(readBuffer, 0, bytesRead);
                    // fileSize is the running byte total, not a percentage. For example, three
                    // full 4096-byte reads publish 12288, which the bar measures against the
                    // maximum set from the content length.
                    fileSize += bytesRead;
                    publishProgress(fileSize);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure nulls the result so the caller reports a failure. The bytes
                // already written are not removed here.
                destFile = null;
            } finally {
                // Errors while closing are swallowed so they cannot replace the result already
                // decided above.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException exception) {
                }
            }
        }
        return destFile;
    }

    @Override
    protected final void onPostExecute(File destFile) {
        // The dialog is closed before either outcome is handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (destFile != null) {
            activity.installApk(destFile);
        } else {
            Toast.makeText(activity.getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
            activity.startMainActivity();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Integer[] progress) {
        // progress[0] is the cumulative byte count published by the download loop.
        progressDialog.setProgress(progress[0]);
    }

    final StartUpActivity activity;
    ProgressDialog progressDialog;
}
