/*
 * Fetches the real-time activity detail for the fragment's activityId on a background thread and
 * passes it to the fragment's bindDetail on the UI thread. A progress dialog is shown in
 * onPreExecute and cancelled in onPostExecute, and errorCode, written by the worker when the REST
 * call fails, decides whether the bind happens.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ActivityDetail;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class LoadActivityTask extends AsyncTask {
  final ActivityEventRealTimeFragment fragment;

  private LoadActivityTask(ActivityEventRealTimeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Package-visible constructor; the byte argument is unused.
  LoadActivityTask(ActivityEventRealTimeFragment fragment, byte marker) {
    this(fragment);
  }

  /**
   * Set to the REST status code when the fetch throws; zero means the call did not fail.
   */
  int errorCode = 0;

  Dialog progressDialog;

  private ActivityDetail loadActivity() {
    ActivityDetail result = null;
    try {
      ApiClient client = new ApiClient(fragment.getActivity());
      result = client.getRealtimeActivity(fragment.activityId);
    } catch (RESTException e) {
      e.printStackTrace();
      errorCode = e.getStatusCode();
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.loadActivity();
  }

  @Override
  protected final void onPostExecute(Object result) {
    ActivityDetail resultH = (ActivityDetail) result;
    super.onPostExecute(resultH);
    // Binding needs both a zero errorCode and a non-null detail, so a failed fetch leaves the
    // fragment's views as they were.
    if (errorCode == 0 && resultH != null) {
      fragment.bindDetail(resultH);
    }
    // Cancelled on success and on failure alike, so the dialog never outlives the task.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog =
      DialogUtils.showProgressDialog(fragment.getActivity(), "正在创建节目互动，如收不到推送的新题目，可点击右上角的刷新按钮获取新题目...");
  }
}
