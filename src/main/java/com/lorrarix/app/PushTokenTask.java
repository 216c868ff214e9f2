/*
 * Sends a push token to the server on an AsyncTask worker thread, then logs the outcome on the
 * main thread. doInBackground passes the first argument to ApiClient.bindBaiduPushToken. A
 * RESTException's status code is kept in errorCode, and onPostExecute reads it to pick the log
 * message.
 */
package com.lorrarix.app;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

final class PushTokenTask extends AsyncTask<String, Void, Void> {
  final YLYApplication app;
  private int errorCode;

  PushTokenTask(final YLYApplication app) {
    this.app = app;
  }

  private Void registerToken(String... params) {
    try {
      ApiClient client = new ApiClient(app);
      // At least one argument is required: execute() with no arguments makes params[0] throw
      // ArrayIndexOutOfBoundsException.
      String token = params[0];
      client.bindBaiduPushToken(token);
    }
    catch (RESTException e) {
      // Only RESTException is caught here; any other exception ends the task without reaching this
      // field.
      errorCode = e.getStatusCode();
    }
    return null;
  }

  @Override
  protected final Void doInBackground(String... params) {
    return registerToken(params);
  }

  @Override
  protected final void onPostExecute(Void result) {
    super.onPostExecute(result);

    // errorCode stays 0 unless a RESTException was caught, so zero is read as success.
    if (errorCode != 0) {
      Log.i("YLYApplication", "push token failed registering!");
    }
    else {
      Log.i("YLYApplication", "push token registered!");
    }
  }
}
