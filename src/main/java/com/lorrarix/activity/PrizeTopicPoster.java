/*
 * Posts a status with a picture to the server in the background. It passes five caller arguments,
 * a fixed title text and the activity's extra parameters.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class PrizeTopicPoster extends AsyncTask {

    private PrizeTopicPoster(GetFTPrizeActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    PrizeTopicPoster(GetFTPrizeActivity activity, byte unused) {
        this(activity);
    }

    private Topic postTopic(Object params[]) {
        Topic topic;
        try {
            ApiClient client = new ApiClient(activity);
            // params[0], [2], [3] and [4] must be Strings or the cast throws ClassCastException,
            // while params[1] is passed uncast. A RESTException is printed, its status code saved
            // and null returned.
            topic = client.addStatusWithPic((String) params[0], params[1], (String) params[2], (String) params[3], (String) params[4], "\u6447\u4E50\u6447\u201CV.I.P\u5C0A\u4EAB\u884C\u52A8\u201D", activity.extraParams);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return postTopic(params);
    }

    final GetFTPrizeActivity activity;
    private int errorCode;
}
