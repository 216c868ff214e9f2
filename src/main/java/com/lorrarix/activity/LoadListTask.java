/*
 * Loads the channel list for PGActivityFragment. onPreExecute shows a progress dialog and
 * doInBackground calls listBtvChannels, keeping the REST status code on failure. onPostExecute
 * either stores the list in fragment.channels or shows an error toast, then cancels the dialog.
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

/**
 * Loads the channel channels in the background while a progress dialog is shown.
 */
final class LoadListTask extends AsyncTask
{

    final PGActivityFragment fragment;
    /**
     * Zero means success; it is written on the worker thread and read in onPostExecute on the UI
     * thread.
     */
    int errorCode;
    private Dialog dialog;

    private LoadListTask(PGActivityFragment fragment)
    {
        super();
        errorCode = 0;
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    LoadListTask(PGActivityFragment fragment, byte unused)
    {
        this(fragment);
    }

    private List loadList()
    {
        List channels;
        try
        {
            channels = (new ApiClient(fragment.getActivity())).listBtvChannels();
        }
        catch(RESTException e)
        {
            e.printStackTrace();
            // Example: a 500 status sets errorCode to 500, so onPostExecute shows the toast for
            // 500 and leaves fragment.channels as it was.
            errorCode = e.getStatusCode();
            return null;
        }
        return channels;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadList();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List channels = (List)result;
        super.onPostExecute(channels);
        // On success channels is replaced even if the channels is empty, which makes the share-count
        // comparisons in PGRequestCallback compare against 0.
        if(errorCode == 0)
            fragment.channels = channels;
        else
            ToastUtils.showToast(fragment.getActivity(), errorCode);
        // The dialog is cancelled on both paths, after the list or the toast has been handled.
        if(dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.createProgressDialog(fragment.getActivity(), R.string.progress_loading);
    }
}
