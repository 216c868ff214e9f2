/*
 * Loads poll activity info for the fragment's activityId on a background thread and stores it in
 * the fragment's activityInfo. If no error occurred it shows the info through showInfo, and
 * otherwise an error toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PlainQuestionInfoTask extends AsyncTask<Void, Void, PollActivityInfo>
{
  final PlainQuestionActivityFragment fragment;
  int errorCode;

  private PlainQuestionInfoTask(PlainQuestionActivityFragment fragment)
  {
    this.fragment = fragment;
  }

  PlainQuestionInfoTask(PlainQuestionActivityFragment fragment, byte unused)
  {
    this(fragment);
  }

  private PollActivityInfo fetchInfo()
  {
    // Starts as null, so a failed request returns null.
    PollActivityInfo info = null;
    try
    {
      ApiClient client = new ApiClient(this.fragment.getActivity());
      info = client.getPollActivityInfo(this.fragment.activityId);
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      this.errorCode = e.getErrorCode();
    }
    return info;
  }

  @Override
  protected final PollActivityInfo doInBackground(Void[] params)
  {
    return fetchInfo();
  }

  @Override
  protected final void onPostExecute(PollActivityInfo info)
  {
    super.onPostExecute(info);
    // Assigned before the error check, so after a failure activityInfo is overwritten with null.
    this.fragment.activityInfo = info;
    if (this.errorCode == 0)
      this.fragment.showInfo(this.fragment.activityInfo);
    else
      ToastUtils.showError(this.fragment.getActivity(), this.errorCode);
  }
}
