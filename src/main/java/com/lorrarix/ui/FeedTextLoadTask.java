/*
 * Sends a like request for one feed on a background thread and shows the text the server returns
 * as a toast. It works against the owning FeedWaterfallAdapter's activity. A RESTException leaves
 * the text null and stores its status code in errorCode.
 */
package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.tvFeedInfo;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FeedTextLoadTask extends AsyncTask {

    final FeedWaterfallAdapter owner;
    int errorCode = 0;

    private FeedTextLoadTask(FeedWaterfallAdapter owner) {

        this.owner = owner;
    }

    FeedTextLoadTask(FeedWaterfallAdapter owner, byte marker) {
        this(owner);
    }

    private String likeFeed(tvFeedInfo... ids) {
        String text = null;
        try {
            ApiClient apiClient = new ApiClient(owner.activity);
            // Only the first feed in the params is sent.
            text = apiClient.likeProgramFeed(ids[0].getId());
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return text;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return likeFeed((tvFeedInfo[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String text = (String) result;
        super.onPostExecute(text);

        // Null or empty text, which includes the failure case, shows no toast.
        if (text != null && text.length() > 0) {
            ToastUtils.showMessage(owner.activity, text);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
