/*
 * Fetches the lottery winner count text for the "pg" key through ApiClient. On success
 * onPostExecute stores the text in activity.shareText and shows it as a toast. On a RESTException
 * the status code is kept and shareText is reset to an empty string.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class LoadPgTask extends AsyncTask
{

    final OpenLinkGameActivity activity;
    /**
     * Zero means success; any nonzero status makes onPostExecute ignore the returned text.
     */
    int errorCode;

    private LoadPgTask(OpenLinkGameActivity activity)
    {
        super();
        errorCode = 0;
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    LoadPgTask(OpenLinkGameActivity activity, byte unused)
    {
        this(activity);
    }

    private String loadPg()
    {
        String text;
        try
        {
            text = (new ApiClient(activity)).getLotteryWinnerCount("pg");
        }
        catch(RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            text = null;
        }
        return text;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadPg();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String text = (String)result;
        super.onPostExecute(text);
        if(errorCode == 0)
        {
            activity.shareText = text;
            ToastUtils.showToast(activity, text);
        } else
        {
            activity.shareText = "";
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
