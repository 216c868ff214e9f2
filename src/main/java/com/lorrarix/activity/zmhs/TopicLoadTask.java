/*
 * Fetches one Topic by id on a background thread through ApiClient.getStatus. Back on the UI
 * thread, it stores the topic in the ZMHSActivity's statusArgs under "topic", or shows an error
 * toast.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class TopicLoadTask extends AsyncTask {

    final ZMHSActivity activity;
    /**
     * 0 means success. A RESTException replaces it with the exception's status code, which
     * onPostExecute checks instead of the null result.
     */
    int errorCode;

    private TopicLoadTask(ZMHSActivity owner)
    {
        super();
        errorCode = 0;
        activity = owner;
    }

    TopicLoadTask(ZMHSActivity owner, byte ignored)
    {
        this(owner);
    }

    private Topic loadTopic(Integer ids[])
    {
        Topic topic;
        try
        {
            // Only the first id is used.
            topic = (new ApiClient(activity)).getStatus(ids[0].intValue());
        }
        catch(RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            return null;
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadTopic((Integer[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Topic topic = (Topic)result;
        super.onPostExecute(topic);
        if(errorCode != 0)
        {
            ToastUtils.showError(activity, errorCode);
            return;
        } else
        {
            activity.statusArgs.putSerializable("topic", topic);
            return;
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
