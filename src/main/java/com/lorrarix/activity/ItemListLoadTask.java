package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.MoneyHistory;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the start-of-program list and shows one toast for each item.
 */
final class ItemListLoadTask extends AsyncTask<Void, Void, ListResult>
{
  final MainActivity activity;
  int errorCode;

  private ItemListLoadTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  ItemListLoadTask(MainActivity paramMainActivity, byte paramByte)
  {
    this(paramMainActivity);
  }

  private ListResult fetchList()
  {
    ListResult localListResult;
    try
    {
      ApiClient localApiClient = new ApiClient(this.activity);
      localListResult = localApiClient.listProgramStart();
    }
    catch (RESTException localRESTException)
    {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getErrorCode();
      localListResult = null;
    }
    return localListResult;
  }

  @Override
  protected final ListResult doInBackground(Void[] paramArrayOfVoid)
  {
    return fetchList();
  }

  @Override
  protected final void onPostExecute(ListResult paramListResult)
  {
    super.onPostExecute(paramListResult);
    // A nonzero error code means the REST call failed and the result is null.
    if (this.errorCode == 0)
    {
      // A null or empty list shows nothing at all.
      if ((paramListResult != null) && (paramListResult.items.size() > 0))
      {
        // Each entry is cast to MoneyHistory, so a list holding another type fails at this point.
        // The toast is title, a colon, content, then the source name, with no separator before the
        // name.
        for (int i = 0; i < paramListResult.items.size(); i++)
          ToastUtils.showToast(this.activity, ((MoneyHistory)paramListResult.items.get(i)).getTitle() + ":" + ((MoneyHistory)paramListResult.items.get(i)).getContent() + ((MoneyHistory)paramListResult.items.get(i)).getSource().getName());
      }
    }
    else
    {
      ToastUtils.showError(this.activity, this.errorCode);
    }
  }
}
