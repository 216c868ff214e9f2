/*
 * Posts a status with a picture through ApiClient in the background, using the six execute
 * arguments plus the activity's meta, and returns the created Topic.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

public final class GuessTopicLoadTask extends AsyncTask {
    private int errorCode;
    final GuessGameActivity activity;

    public GuessTopicLoadTask(GuessGameActivity guessGameActivity) {
        this.activity = guessGameActivity;
    }

    private Topic loadTopic(Object... params) {
        Topic topic = null;
        try {
            // Arguments are positional: indexes 0 and 2 to 5 must be strings and index 1 is passed
            // uncast. A failure returns null and keeps the status code in errorCode.
            topic = new ApiClient(this.activity).addStatusWithPic((String) params[0], params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5], this.activity.meta);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadTopic(params);
    }
}
