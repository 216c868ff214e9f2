/*
 * Loads the channel list in the background behind a loading dialog and stores it in the fragment's
 * channels field; nothing else is refreshed here. A RESTException sets errorCode to its status
 * code and yields a null list, which is then reported as an error toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadRecommendListTask extends AsyncTask
{
    final RecommendListFragment fragment;
    private Dialog dialog; 
    int errorCode = 0;
    
    LoadRecommendListTask(RecommendListFragment listFragment, byte dummy) {
		this(listFragment);
	}
    
    private LoadRecommendListTask(RecommendListFragment listFragment) {
		super();
		fragment = listFragment;
	}
    
    @Override
    protected Object doInBackground(Object params[])
    {
    	List list;
        ApiClient apiclient = new ApiClient(fragment.getActivity());
        try
        {
        	list = apiclient.listBtvChannels();
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            list = null;
        }
        return list;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        List list = (List) result;
        super.onPostExecute(list);
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        if (errorCode == 0)
        {
        	// Set only on success, so a failed load keeps whatever list the fragment already had;
        	// a successful call stores exactly what listBtvChannels returned.
        	fragment.channels = list;
        }
        else
        {
            ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.showLoadingDialog(fragment.getActivity(), R.string.progress_loading);
    }
}
