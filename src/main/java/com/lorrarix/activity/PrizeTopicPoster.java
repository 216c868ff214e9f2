package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class PrizeTopicPoster extends AsyncTask {

    private PrizeTopicPoster(GetFTPrizeActivity getftprizeactivity) {
        activity = getftprizeactivity;
        errorCode = 0;
    }

    PrizeTopicPoster(GetFTPrizeActivity getftprizeactivity, byte byte0) {
        this(getftprizeactivity);
    }

    private Topic postTopic(Object aobj[]) {
        Topic topic;
        try {
            ApiClient apiclient = new ApiClient(activity);
            GetFTPrizeActivity getftprizeactivity = activity;
            String s = (String) aobj[0];
            Object obj = aobj[1];
            String s1 = (String) aobj[2];
            String s2 = (String) aobj[3];
            String s3 = (String) aobj[4];
            String s4 = activity.extraParams;
            topic = apiclient.addStatusWithPic(s, obj, s1, s2, s3, "\u6447\u4E50\u6447\u201CV.I.P\u5C0A\u4EAB\u884C\u52A8\u201D", s4);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return postTopic(aobj);
    }

    final GetFTPrizeActivity activity;
    private int errorCode;
}
