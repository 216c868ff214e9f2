/*
 * Loads one page of recommendations into the fragment's items list, then refreshes its adapter and
 * pull-to-load state; page 1 replaces the list and later pages append to it. After loading, it may
 * open one recommendation directly. The item whose id equals pushRecommId is handled at once, and
 * the first item flagged "auto-enter" is handled one second later through
 * RecommendAutoEnterRunnable. The fragment's lastPage field tracks that auto-enter step: 0 means
 * not yet found, 1 means found on this load, and 2 means already scheduled.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class RecommendPageLoadTask extends AsyncTask
{
    final RecommendListFragment fragment;
    Dialog dialog;
    int errorCode = 0;
    
    RecommendPageLoadTask(RecommendListFragment listFragment, byte dummy) {
		this(listFragment);
	}
    
    private RecommendPageLoadTask(RecommendListFragment listFragment) {
		super();
		fragment = listFragment;
	}

    @Override
    protected Object doInBackground(Object params[])
    {
        ListResult listresult = null;
        ApiClient apiclient = new ApiClient(fragment.getActivity());
        try
        {
        	// The offset is (page - 1) * 20, so page 1 starts at 0 and page 3 starts at 40.
        	listresult = apiclient.listRecommendations((fragment.page - 1) * 20);
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            
            listresult = null;
        }
        return listresult;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        ListResult listresult = (ListResult) result;
        ListResult listresult1;
        super.onPostExecute(listresult);
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        listresult1 = listresult;
        if (errorCode == 0)
        {
            if (listresult1 != null && listresult1.items != null && listresult1.items.size() > 0)
            {
                if (fragment.page == 1)
                    fragment.items.clear();
                fragment.items.addAll(listresult1.items);
                if (fragment.pushRecommId != null && fragment.pushRecommId.length() > 0)
                {
                    // The loop does not break, so when several items match, retryCount ends as the
                    // last matching index; the search covers the whole accumulated list, not just
                    // this page.
                    for(int i = 0; i < fragment.items.size(); i++)
                    {
                    	if(fragment.pushRecommId.equalsIgnoreCase((new StringBuilder()).append(((RecommendBean)fragment.items.get(i)).getId()).toString()))
                    	{
                    		fragment.pendingLoad = true;
                    		fragment.retryCount = i;
                    	}
                    }
                }
                // Runs only while lastPage is 0, so once an auto-enter item has been found, later
                // pages are not searched; totalPages holds that item's index.
                if(fragment.lastPage == 0){
                	for(int i = 0; i < fragment.items.size(); i++){
                    	if(((RecommendBean)fragment.items.get(i)).getFlagList().contains("auto-enter")){
                    		fragment.lastPage =1;
                    		fragment.totalPages = i;
                    		break;
                    	}
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // hasMore decides whether pulling for more stays enabled; an empty or failed page
                // leaves the previous setting.
                if (listresult1.hasMore)
                    fragment.listView.setPullLoadEnable(true);
                else
                    fragment.listView.setPullLoadEnable(false);
            }
        } else
        {
            ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
        }
        // Both loading indicators are stopped on every outcome, including errors and empty pages.
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        // The flag is cleared before the item is handled; retryCount indexes the whole items list.
        if(fragment.pendingLoad){
        	fragment.pendingLoad = false;
        	RecommendBean recommendbean = (RecommendBean)fragment.items.get(fragment.retryCount);
        	fragment.handleRecommend(recommendbean);
        }
        if(fragment.lastPage == 1){
        	// Moving to 2 before posting keeps later loads from scheduling the auto-enter again.
        	fragment.lastPage = 2;
        	RecommendBean recommendbean = (RecommendBean)fragment.items.get(fragment.totalPages);
        	fragment.handler.postDelayed(new RecommendAutoEnterRunnable(this, recommendbean), 1000);        	
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.showLoadingDialog(fragment.getActivity(), R.string.progress_loading);
    }
}
