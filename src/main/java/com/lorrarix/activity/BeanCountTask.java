/*
 * Fetches the user's bean balance through ApiClient on a background thread and writes it, with a
 * fixed text suffix, into the activity's countView. A RESTException is logged, its code kept in
 * errorCode, and the balance becomes 0.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

final class BeanCountTask extends AsyncTask<Void, Void, Integer>
{
  final MyGoodListActivity activity;
  int errorCode = 0;
  String text = "";

  private BeanCountTask(MyGoodListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  BeanCountTask(MyGoodListActivity activity, byte unused)
  {
    this(activity);
  }

  private Integer fetchCount()
  {
    Integer balance;
    try
    {
      ApiClient client = new ApiClient(this.activity);
      balance = client.getHappyBeanBalance();
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      this.errorCode = e.getErrorCode();
      // onPostExecute does not read errorCode, so after a failure the view shows 0.
      balance = 0;
    }
    return balance;
  }

  @Override
  protected final Integer doInBackground(Void[] params)
  {
    return fetchCount();
  }

  @Override
  protected final void onPostExecute(Integer balance)
  {
    super.onPostExecute(balance);
    this.activity.countView.setText(balance + "快乐豆");
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
