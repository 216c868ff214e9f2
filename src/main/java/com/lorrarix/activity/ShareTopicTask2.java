/*
 * AsyncTask that posts a status with a picture for the fragment through
 * ApiClient.addStatusWithPic, using the fragment's screenParams. The outcome is not reported to
 * the user, since only the status code of a RESTException is kept.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class ShareTopicTask2 extends AsyncTask {
    private ShareTopicTask2(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    ShareTopicTask2(final CircleQuestionActivityFragment fragment, final byte unused) {
        this(fragment);
    }

    /**
     * Reads params[0] through [4] and params[6], so the caller must pass at least seven elements;
     * index 1 goes to the API uncast and the rest must be Strings.
     */
    private Topic shareTopic(final Object... params) {
        Topic topic = null;
        try {
            final ApiClient apiClient = new ApiClient(
                    this.fragment.getActivity());
            this.fragment.getActivity();
            topic = apiClient.addStatusWithPic((String) params[0], params[1],
                    (String) params[2], (String) params[3], (String) params[4],
                    (String) params[6], fragment.screenParams);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return shareTopic(params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((Topic) result);
        switch (this.errorCode) {
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    final CircleQuestionActivityFragment fragment;
    /**
     * Set only when a RESTException is caught; 0 otherwise.
     */
    private int errorCode;
}
