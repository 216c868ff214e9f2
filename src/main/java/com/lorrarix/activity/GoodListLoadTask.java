/*
 * Loads one page of coupons bought with beans into the activity's list while a progress dialog
 * shows. onPreExecute opens the dialog. fetchGoods asks ApiClient for the page at an offset taken
 * from activity.page. onPostExecute merges the items, sets the load-more flag, ends the list's
 * refresh and load-more states and closes the dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class GoodListLoadTask extends AsyncTask<Void, Void, ListResult>
{
  Dialog progressDialog;
  final MyGoodListActivity activity;
  int errorCode = 0;
  String text = "";

  private GoodListLoadTask(MyGoodListActivity activity)
  {
    this.activity = activity;
  }

  GoodListLoadTask(MyGoodListActivity activity, byte unused)
  {
    this(activity);
  }

  private ListResult fetchGoods()
  {
    ListResult result;
    try
    {
      ApiClient client = new ApiClient(this.activity);
      // Pages hold 20 items, so page 1 starts at offset 0 and page 3 at offset 40.
      result = client.listBoughtCoupons(20 * (this.activity.page - 1));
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
    return fetchGoods();
  }

  @Override
  protected final void onPostExecute(ListResult result)
  {
    super.onPostExecute(result);
    if (this.errorCode == 0)
    {
      if ((result != null) && (result.items != null) && (result.items.size() > 0))
      {
        // Page 1 replaces the list, as a refresh does, and later pages append. An empty result
        // leaves both the list and its hasMore flag unchanged.
        if (this.activity.page == 1)
          this.activity.goods.clear();
        this.activity.goods.addAll(result.items);
        this.activity.adapter.notifyDataSetChanged();
        if (result.hasMore)
          this.activity.listView.setHasMore(true);
        else
          this.activity.listView.setHasMore(false);
      }
    }
    else
    {
      ToastUtils.showError(this.activity, this.errorCode);
    }
    // Both calls run on every outcome, so the list leaves its loading state after an error too.
    this.activity.listView.onRefreshComplete();
    this.activity.listView.onLoadMoreComplete();
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = DialogUtils.showProgressDialog(this.activity, "加载快乐豆兑换的奖品");
  }
}
