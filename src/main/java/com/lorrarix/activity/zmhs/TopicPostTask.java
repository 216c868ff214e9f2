/*
 * Posts a status with a picture through ApiClient on a background thread and returns the created
 * Topic. When the call throws a RESTException, it returns null and keeps the status code in
 * errorCode.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

import java.util.Map;

final class TopicPostTask extends AsyncTask<Object, Void, Topic> {
    private int errorCode;
    final MeidiGameActivity activity;

    private TopicPostTask(MeidiGameActivity activity) {
        super();
        this.activity = activity;
    }

    TopicPostTask(MeidiGameActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Topic doInBackground(Object... params) {
        ApiClient client = new ApiClient(activity);
        Topic topic;
        try {
            // Callers must pack params in this order: index 0 becomes the sixth argument, index 6
            // must be a Map, indices 1 and 3 to 5 Strings, and index 2 any object; a wrong type
            // throws ClassCastException.
            topic = client.addStatusWithPic((String) params[1], params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[0], (Map) params[6]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            topic = null;
        }
        return topic;
    }
}
