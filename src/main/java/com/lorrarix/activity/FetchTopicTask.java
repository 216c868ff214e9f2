/*
 * Background task that posts a status with a picture URL through ApiClient, using five string
 * arguments, a fixed label string and the activity's shareParams. doInBackground returns the
 * resulting Topic, or null after a RESTException, whose stack trace is printed.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class FetchTopicTask extends AsyncTask
{

    final OpenLinkGameActivity activity;

    private FetchTopicTask(OpenLinkGameActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    FetchTopicTask(OpenLinkGameActivity activity, byte unused)
    {
        this(activity);
    }

    /**
     * args must hold at least five strings, or args[4] throws ArrayIndexOutOfBoundsException on the
     * worker thread.
     */
    private Topic fetchTopic(String args[])
    {
        Topic topic;
        try
        {
            ApiClient client = new ApiClient(activity);
            topic = client.addStatusWithPicUrl(args[0], args[1], args[2], args[3], args[4], "\u793a\u4f8b\u5e94\u7528\u201C\u5BFB\u5B9D\u884C\u52A8\u201D", activity.shareParams);
        }
        catch(RESTException e)
        {
            e.printStackTrace();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The cast needs the array given to execute to be a String[] itself; a plain Object[]
        // throws ClassCastException.
        return fetchTopic((String[])params);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
