/*
 * Fetches a list from ApiClient.listProgramStart on a background thread. On success it shows one
 * toast per item, built from the item's title, content and source name. A RESTException stores its
 * code in errorCode, and onPostExecute then shows the error toast instead.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.MoneyHistory;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class ItemListLoadTask extends AsyncTask<Void, Void, ListResult>
{
  final MainActivity activity;
  /**
   * Left at its default of 0, which onPostExecute reads as success.
   */
  int errorCode;

  private ItemListLoadTask(MainActivity activity)
  {
    this.activity = activity;
  }

  ItemListLoadTask(MainActivity activity, byte unused)
  {
    this(activity);
  }

  private ListResult fetchList()
  {
    ListResult result;
    try
    {
      ApiClient client = new ApiClient(this.activity);
      result = client.listProgramStart();
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      this.errorCode = e.getErrorCode();
      result = null;
    }
    return result;
  }

  @Override
  protected final ListResult doInBackground(Void[] params)
  {
    return fetchList();
  }

  @Override
  protected final void onPostExecute(ListResult result)
  {
    super.onPostExecute(result);
    if (this.errorCode == 0)
    {
      // A null result shows nothing. Each item is cast to MoneyHistory, and the toast puts no
      // separator between content and source name: title "A", content "B" and source "C" give
      // "A:BC".
      if ((result != null) && (result.items.size() > 0))
      {
        for (int i = 0; i < result.items.size(); i++)
          ToastUtils.showToast(this.activity, ((MoneyHistory)result.items.get(i)).getTitle() + ":" + ((MoneyHistory)result.items.get(i)).getContent() + ((MoneyHistory)result.items.get(i)).getSource().getName());
      }
    }
    else
    {
      ToastUtils.showError(this.activity, this.errorCode);
    }
  }
}
