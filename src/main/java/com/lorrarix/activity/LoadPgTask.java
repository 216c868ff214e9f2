package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the "pg" lottery winner count text off the main thread and stores it as the activity's
 * share text.
 */
final class LoadPgTask extends AsyncTask
{

    final OpenLinkGameActivity activity;
    /**
     * Stays 0 on success; on failure it holds the REST status code, which onPostExecute checks
     * instead of the result.
     */
    int errorCode;

    private LoadPgTask(OpenLinkGameActivity openlinkgameactivity)
    {
        super();
        errorCode = 0;
        activity = openlinkgameactivity;
    }

    LoadPgTask(OpenLinkGameActivity openlinkgameactivity, byte byte0)
    {
        this(openlinkgameactivity);
    }

    private String loadPg()
    {
        String s;
        try
        {
            s = (new ApiClient(activity)).getLotteryWinnerCount("pg");
        }
        catch(RESTException restexception)
        {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            // A null result on failure; onPostExecute relies on errorCode, not on this null.
            s = null;
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadPg();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        super.onPostExecute(s);
        if(errorCode == 0)
        {
            activity.shareText = s;
            ToastUtils.showToast(activity, s);
        } else
        {
            // Failure resets shareText to an empty string, so it is never left holding an older
            // value.
            activity.shareText = "";
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
