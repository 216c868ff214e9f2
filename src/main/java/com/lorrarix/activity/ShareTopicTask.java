/*
 * Posts a status with a picture through ApiClient, tagged with the fragment's program and channel
 * ids, then shows a long toast reporting success or failure.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class ShareTopicTask extends AsyncTask
{
  private int errorCode;
  final ActivityEventRealTimeFragment fragment;

  ShareTopicTask(ActivityEventRealTimeFragment fragment)
  {
    this.fragment = fragment;
  }

  ShareTopicTask(ActivityEventRealTimeFragment fragment, byte ignored)
  {
    this(fragment);
  }

  private Topic shareTopic(Object[] params)
  {
    Topic topic = null;
    try
    {
      ApiClient client = new ApiClient(fragment.getActivity());
      fragment.getActivity();
      // params[0], [2], [3] and [4] must be strings, while params[1] is passed as is.
      topic = client.addStatusWithPic((String)params[0], params[1], (String)params[2], (String)params[3], (String)params[4], fragment.programId, fragment.channelId);
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      // A REST failure records its status code, and onPostExecute treats any non-zero code as
      // failure.
      errorCode = e.getStatusCode();
      topic = null;
    }
    return topic;
  }

  protected final Object doInBackground(Object[] params)
  {
    return shareTopic(params);
  }

  protected final void onPostExecute(Object result)
  {
    super.onPostExecute((Topic)result);
    // Toast duration 1 is Toast.LENGTH_LONG.
    if (errorCode==0)
    {
Toast.makeText(this.fragment.getActivity(), "分享成功",

1).show();
    }
    else
    
    {
Toast.makeText(this.fragment.getActivity(), "分享失败，网络可能有问题",

1).show();
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
