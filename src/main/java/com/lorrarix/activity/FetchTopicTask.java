package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

/**
 * Posts a status with picture URL using five caller-supplied strings plus the activity's share
 * params; the resulting Topic is not read back in this class.
 */
final class FetchTopicTask extends AsyncTask
{

    final OpenLinkGameActivity activity;

    private FetchTopicTask(OpenLinkGameActivity openlinkgameactivity)
    {
        super();
        activity = openlinkgameactivity;
    }

    FetchTopicTask(OpenLinkGameActivity openlinkgameactivity, byte byte0)
    {
        this(openlinkgameactivity);
    }

    /**
     * as must hold at least five strings, or as[4] throws ArrayIndexOutOfBoundsException on the
     * worker thread.
     */
    private Topic fetchTopic(String as[])
    {
        Topic topic;
        try
        {
            ApiClient apiclient = new ApiClient(activity);
            OpenLinkGameActivity openlinkgameactivity = activity;
            topic = apiclient.addStatusWithPicUrl(as[0], as[1], as[2], as[3], as[4], "\u793a\u4f8b\u5e94\u7528\u201C\u5BFB\u5B9D\u884C\u52A8\u201D", activity.shareParams);
        }
        catch(RESTException restexception)
        {
            restexception.printStackTrace();
            // A REST failure yields null with no status code recorded.
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return fetchTopic((String[])aobj);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
