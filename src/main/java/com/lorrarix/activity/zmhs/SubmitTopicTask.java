/*
 * Posts a status with a picture through ApiClient, taking all seven arguments from the array given
 * to execute. It reports nothing back: there is no onPostExecute, the result is always null, and a
 * failure only records its status code.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

import java.util.Map;

final class SubmitTopicTask extends AsyncTask {
    private int errorCode;
    final MeidiVoteFragment fragment;

    private SubmitTopicTask(MeidiVoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    SubmitTopicTask(MeidiVoteFragment fragment, byte marker) {
        this(fragment);
    }

    private Topic submitTopic(Object[] params) {
        try {
            ApiClient client = new ApiClient(fragment.getActivity());
            // The argument order is remapped: params[1] is passed first, params[2] is passed
            // uncast, and params[0] is passed sixth, just before the Map in params[6]. Callers
            // must supply at least seven elements in this layout.
            client.addStatusWithPic(((String)params[1]), params[2], ((String)params[3]), ((String)params[4]), ((String)params[5]), ((String)params[0]), ((Map)params[6]));
        }
        catch(RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }

        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return this.submitTopic(params);
    }
}
