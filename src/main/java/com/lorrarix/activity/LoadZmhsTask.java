/*
 * Background task for PGActivityFragment that shows a progress dialog with a fixed message and
 * fetches a dynamic object from ApiClient using the first string argument. On success it passes
 * the object to ZMHSActivity as the Parcelable "zmhs" extra. A RESTException stores its status
 * code in errorCode. Whatever the outcome, onPostExecute ends by cancelling the progress dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches a dynamic object by the id in args[0] and opens ZMHSActivity only when the result is a
 * ZMHSInfo.
 */
final class LoadZmhsTask extends AsyncTask
{

    final PGActivityFragment fragment;
    /**
     * Zero means success; set on the worker thread and read in onPostExecute.
     */
    int errorCode;
    private Dialog dialog;

    private LoadZmhsTask(PGActivityFragment fragment)
    {
        super();
        errorCode = 0;
        this.fragment = fragment;
    }

    LoadZmhsTask(PGActivityFragment fragment, byte unused)
    {
        this(fragment);
    }

    private Object loadZmhs(String args[])
    {
        Object result;
        try
        {
            // execute must be given a String[] holding at least one element.
            result = (new ApiClient(fragment.getActivity())).getDynamicObject(args[0]);
        }
        catch(RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            return null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadZmhs((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // A nonzero errorCode skips navigation entirely, and no message is shown for the failure.
        if(errorCode == 0)
        {
            // The type is checked by matching the runtime class name as text instead of
            // instanceof, so a subclass with a different name does not match.
            if(result != null && result.getClass().getName().contains("ZMHSInfo"))
            {
                Intent intent = new Intent(fragment.getActivity(), ZMHSActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("zmhs", (ZMHSInfo)result);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        }
        // Cancelled on every path, including failure and a result of another type.
        if(dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.createProgressDialog(fragment.getActivity(), "\u8FDB\u5165\u793a\u4f8b\u54c1\u724c\u8BA8\u8BBA\u533A...");
    }
}
