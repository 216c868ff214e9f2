/*
 * Sends an unlike request for one feed on a background thread, using an ApiClient built from the
 * owning FeedWaterfallAdapter's activity. A RESTException is caught and its status code is kept in
 * errorCode. The task always returns null.
 */
package com.lorrarix.ui;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.tvFeedInfo;
import com.welrozo.restclient.RESTException;

final class FeedDeleteTask extends AsyncTask {

    int errorCode = 0;
    final FeedWaterfallAdapter owner;

    private FeedDeleteTask(FeedWaterfallAdapter owner) {

        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    FeedDeleteTask(FeedWaterfallAdapter owner, byte marker) {
        this(owner);
    }

    private Void unlikeFeed(tvFeedInfo... ids) {
        try {
            // keeps the RESTException handler below valid
            if (false) {
                throw (RESTException) null;
            }
            ApiClient apiClient = new ApiClient(owner.activity);
            // Only the first element of the varargs array is sent, so the array must hold at least
            // one feed.
            apiClient.unlikeProgramFeed(ids[0].getId());
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return unlikeFeed((tvFeedInfo[]) params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
