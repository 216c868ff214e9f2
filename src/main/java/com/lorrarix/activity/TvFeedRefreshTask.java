/*
 * Fetches a page of program feeds for TvFeedWaterfallFragment in the background and appends it to
 * the fragment's adapter, with a loading dialog shown from onPreExecute to onPostExecute. The
 * fragment's page is read in the constructor to fix pageIndex, and read again in the fetch and in
 * onPostExecute, so it should not change while the task runs.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Loads feeds for the waterfall list; the first page (pageIndex 1) refills the list, a later one (2) is added
 * below.
 */
final class TvFeedRefreshTask extends AsyncTask<Void, Void, ListResult> {

	private Dialog loadingDialog;
	/**
	 * Set in the constructor: page 0 gives 1, any other page gives 2.
	 */
	private int pageIndex = 1;

	int errorCode = 0;
	final TvFeedWaterfallFragment fragment;

	public TvFeedRefreshTask(final TvFeedWaterfallFragment tvFeedWaterfallFragment) {
		this.fragment = tvFeedWaterfallFragment;
		this.pageIndex = tvFeedWaterfallFragment.page == 0 ? 1 : 2;
	}

	private ListResult loadList() {
		ListResult result = null;
		ApiClient client = new ApiClient(fragment.getActivity());
		try {
			// Here page counts from 0, so page 0 requests offset 0 and page 2 requests offset 40.
			result = client.listProgramFeeds(fragment.programId,fragment.page*20);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return result;
	}

	@Override
	protected final ListResult doInBackground(Void... params) {
		return loadList();
	}

	@Override
	protected final void onPostExecute(ListResult result) {
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if (errorCode == 0) {
			if (result.hasMore) {
				fragment.listView.setPullLoadEnable(true);
			}else{
				fragment.listView.setPullLoadEnable(false);
			}
			// A page-0 result empties the adapter before the new items are appended.
			if(fragment.page==0){
				fragment.adapter.clear();
				
			}
			// Each list indicator is stopped only when the result has items.
			if(result.items != null && result.items.size() > 0){
				if(pageIndex==1){
	  		    	fragment.adapter.append(result.items);
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.stopRefresh();
				}else if(pageIndex==2){
					fragment.listView.stopLoadMore();
					fragment.adapter.append(result.items);
					fragment.adapter.notifyDataSetChanged();
				}
				
			}
		} else {
			ToastUtils.showToast(fragment.getActivity(), "加载失败请重试");
		}

	}

	@Override
	protected final void onPreExecute() {
		loadingDialog = DialogUtils.showLoadingDialog(fragment.getActivity(),
				R.string.data_loading);
	}
}
