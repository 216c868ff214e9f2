package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the happy-bean balance and writes it into the count view.
 */
final class BeanCountTask extends AsyncTask<Void, Void, Integer>
{
  final MyGoodListActivity activity;
  int errorCode = 0;
  String text = "";

  private BeanCountTask(MyGoodListActivity paramMyGoodListActivity)
  {
    this.activity = paramMyGoodListActivity;
  }

  BeanCountTask(MyGoodListActivity paramMyGoodListActivity, byte paramByte)
  {
    this(paramMyGoodListActivity);
  }

  private Integer fetchCount()
  {
    Integer localInteger;
    try
    {
      ApiClient localApiClient = new ApiClient(this.activity);
      localInteger = localApiClient.getHappyBeanBalance();
    }
    catch (RESTException localRESTException)
    {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getErrorCode();
      // A failure shows a balance of 0 and no error toast is shown.
      localInteger = 0;
    }
    return localInteger;
  }

  @Override
  protected final Integer doInBackground(Void[] paramArrayOfVoid)
  {
    return fetchCount();
  }

  @Override
  protected final void onPostExecute(Integer paramInteger)
  {
    super.onPostExecute(paramInteger);
    // The balance is shown followed by the unit text, and it is written whether or not the request
    // succeeded.
    this.activity.countView.setText(paramInteger + "快乐豆");
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
