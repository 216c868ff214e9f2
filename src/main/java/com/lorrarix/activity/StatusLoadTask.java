/*
 * Loads one page of statuses into the fragment's list. onPreExecute shows a progress dialog for
 * the first page only. fetchStatus requests items from an offset taken from fragment.page.
 * onPostExecute creates the list and adapter on first use, merges the page, sets the load-more
 * flag and ends the refresh and load-more states.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;

final class StatusLoadTask extends AsyncTask<Integer, Integer, TopicStatusResult>
{
  Dialog progressDialog;
  final MyStatusListFragment fragment;
  int errorCode = 0;

  private StatusLoadTask(MyStatusListFragment fragment)
  {
    this.fragment = fragment;
  }

  StatusLoadTask(MyStatusListFragment fragment, byte unused)
  {
    this(fragment);
  }

  private TopicStatusResult fetchStatus()
  {
    TopicStatusResult result;
    try
    {
      ApiClient client = new ApiClient(this.fragment.getActivity());
      // Pages hold 20 items, so page 1 asks from offset 0 and page 2 from 20.
      result = client.listAllStatuses(20 * (this.fragment.page - 1));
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
  protected final TopicStatusResult doInBackground(Integer[] params)
  {
    return fetchStatus();
  }

  @Override
  protected final void onPostExecute(TopicStatusResult result)
  {
    super.onPostExecute(result);
    // Needs the null check because the dialog exists only when page was 1 at start.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
    if (this.errorCode == 0)
    {
      // The list and adapter are created on the first successful load and attached to the list
      // view, and later loads reuse them.
      if (this.fragment.goods == null)
      {
        this.fragment.goods = new ArrayList<>();
        this.fragment.adapter = new TopicAdapter3(this.fragment.getActivity(), this.fragment.goods, null);
        this.fragment.listView.setAdapter(this.fragment.adapter);
      }
      if (result.items != null)
      {
        // Page 1 clears the old rows and shows the no-result toast if it returned none; later
        // pages only append.
        if (this.fragment.page == 1)
        {
          this.fragment.goods.clear();
          if (result.items.size() == 0)
            ToastUtils.showMessage(this.fragment.getActivity(), R.string.no_topic_result);
        }
        this.fragment.goods.addAll(result.items);
        this.fragment.adapter.notifyDataSetChanged();
        if (result.hasMore)
          this.fragment.listView.setHasMore(true);
        else
          this.fragment.listView.setHasMore(false);
      }
      else
      {
        // A null items list shows the same toast and leaves the rows and the hasMore flag
        // untouched.
        ToastUtils.showMessage(this.fragment.getActivity(), R.string.no_topic_result);
      }
    }
    else
    {
      ToastUtils.showError(this.fragment.getActivity(), this.errorCode);
    }
    // Both calls run on every outcome, so the list leaves its loading state after an error too.
    this.fragment.listView.onRefreshComplete();
    this.fragment.listView.onLoadMoreComplete();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (this.fragment.page == 1)
      this.progressDialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), R.string.progress_loading);
  }
}
