/*
 * Loads the dynamic form fields for one ApplyInfo in the background and, on success, opens
 * BaominActivity with those fields and the ApplyInfo in its extras. A loading dialog is shown in
 * onPreExecute and cancelled in onPostExecute. A RESTException's status code is kept in errorCode
 * and shown as an error toast instead.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.FieldInfo;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

final class ApplyListTask extends AsyncTask
{
    final RecommendListFragment fragment;
    private Dialog dialog;
    ApplyInfo applyInfo;
    int errorCode = 0;
    
    /**
     * The byte argument is ignored; this package-visible constructor only delegates to the private
     * one.
     */
    ApplyListTask(RecommendListFragment listFragment, byte dummy) {
		this(listFragment);
	}
    
    private ApplyListTask(RecommendListFragment listFragment) {
		super();
		fragment = listFragment;
	}

    @Override
    protected Object doInBackground(Object params[])
    {
        // Only the first ApplyInfo passed to execute is used; it is kept in applyInfo so that
        // onPostExecute can put it in the extras.
        ApplyInfo applyInfos[] = (ApplyInfo[]) params;
        ListResult listresult;
        ApiClient apiclient = new ApiClient(fragment.getActivity());
        try
        {
        	applyInfo = applyInfos[0];
        	listresult = apiclient.getDynamicFormFields(applyInfo.getDynamicFormId());
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            // errorCode stays 0 on success, and onPostExecute tests it rather than the result to
            // choose the success path.
            errorCode = e.getStatusCode();
            listresult = null;
        }
        return listresult;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        ListResult listresult = (ListResult) result;
        super.onPostExecute(listresult);
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        if (errorCode == 0)
        {
            Intent intent = new Intent(fragment.getActivity(), BaominActivity.class);
            Bundle bundle = new Bundle();
            // Each item is copied into an ArrayList so that putSerializable can store it; a form
            // with no fields gives an empty list, and the activity still opens.
            ArrayList arraylist = new ArrayList();
            List list = listresult.items;
            for(int i = 0; i < list.size(); i++)
                arraylist.add((FieldInfo) list.get(i));

            // The receiving activity gets the field list under "baomin" and the ApplyInfo under
            // "other".
            bundle.putSerializable("baomin", arraylist);
            bundle.putSerializable("other", applyInfo);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else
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
