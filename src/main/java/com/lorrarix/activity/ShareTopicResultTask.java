/*
 * Posts a status with a picture in the background, using the arguments passed to execute plus
 * fragment.shareParams. A REST failure is caught, its status code kept in errorCode and null
 * returned. onPostExecute shows nothing in either case.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class ShareTopicResultTask extends AsyncTask {
    private int errorCode = 0;
    final PollActivityFragment fragment;

    private ShareTopicResultTask(PollActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    ShareTopicResultTask(PollActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    /**
     * execute must receive at least seven values. Indexes 0, 2, 3, 4 and 6 are cast to String and
     * index 1 is passed uncast, otherwise a ClassCastException or ArrayIndexOutOfBoundsException
     * is thrown.
     */
    private Topic shareTopic(Object... params) {
        Topic topic;
        try {
            ApiClient apiClient = new ApiClient(this.fragment.getActivity());
            this.fragment.getActivity();
            topic = apiClient.addStatusWithPic((String) params[0], params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[6], this.fragment.shareParams);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            topic = null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.shareTopic(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Topic topic = (Topic) result;
        super.onPostExecute((Topic) topic);
        int code = this.errorCode;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
