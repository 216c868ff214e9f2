package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Loads the poll details for the fragment's activity id off the UI thread and then shows them, or
 * shows an error toast.
 */
final class PlainQuestionInfoTask extends AsyncTask<Void, Void, PollActivityInfo>
{
  final PlainQuestionActivityFragment fragment;
  int errorCode;

  private PlainQuestionInfoTask(PlainQuestionActivityFragment paramPlainQuestionActivityFragment)
  {
    this.fragment = paramPlainQuestionActivityFragment;
  }

  PlainQuestionInfoTask(PlainQuestionActivityFragment paramPlainQuestionActivityFragment, byte paramByte)
  {
    this(paramPlainQuestionActivityFragment);
  }

  private PollActivityInfo fetchInfo()
  {
    PollActivityInfo localPollActivityInfo = null;
    // A REST failure gives a null result and a nonzero errorCode, which onPostExecute uses as the
    // failure signal.
    try
    {
      ApiClient localApiClient = new ApiClient(this.fragment.getActivity());
      localPollActivityInfo = localApiClient.getPollActivityInfo(this.fragment.activityId);
    }
    catch (RESTException localRESTException)
    {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getErrorCode();
    }
    return localPollActivityInfo;
  }

  @Override
  protected final PollActivityInfo doInBackground(Void[] paramArrayOfVoid)
  {
    return fetchInfo();
  }

  @Override
  protected final void onPostExecute(PollActivityInfo paramPollActivityInfo)
  {
    super.onPostExecute(paramPollActivityInfo);
    // The field is assigned even on failure, so it is set to null then.
    this.fragment.activityInfo = paramPollActivityInfo;
    // Success is judged by errorCode alone, not by whether the result is null.
    if (this.errorCode == 0)
      this.fragment.showInfo(this.fragment.activityInfo);
    else
      ToastUtils.showError(this.fragment.getActivity(), this.errorCode);
  }
}
