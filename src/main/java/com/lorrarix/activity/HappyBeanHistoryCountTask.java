/*
 * Fetches the user's happy-bean balance in the background and writes it into the history screen's
 * hint text, followed by the happy-bean label.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

final class HappyBeanHistoryCountTask extends AsyncTask {
    final HappyBeanHistoryActivity activity;
    int errorCode = 0;
    String message = "";

    private HappyBeanHistoryCountTask(HappyBeanHistoryActivity happyBeanHistoryActivity) {
        this.activity = happyBeanHistoryActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    HappyBeanHistoryCountTask(HappyBeanHistoryActivity happyBeanHistoryActivity, byte b) {
        this(happyBeanHistoryActivity);
    }

    private Integer loadHappyBeanCount() {
        // The count starts at 0, so a failed request shows 0 with the label while errorCode holds
        // the status code.
        Integer count = 0;
        ApiClient client = new ApiClient(this.activity);
        try {
            count = client.getHappyBeanBalance();
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return count;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadHappyBeanCount();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);

        activity.hintView.setText(obj + "快乐豆");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
