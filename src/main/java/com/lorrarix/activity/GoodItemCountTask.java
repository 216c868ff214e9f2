/*
 * Fetches the user's happy-bean balance in the background. On the UI thread it stores the balance
 * in the detail activity's quantity and disables exchange when the balance is below the item's
 * price.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

final class GoodItemCountTask extends AsyncTask {
    final GoodItemDetailActivity activity;
    int errorCode = 0;
    String errorMessage = "";

    GoodItemCountTask(GoodItemDetailActivity goodItemDetailActivity) {
        this.activity = goodItemDetailActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the other one.
     */
    GoodItemCountTask(GoodItemDetailActivity goodItemDetailActivity, byte b) {
        this(goodItemDetailActivity);
    }

    private Integer loadHappyBeanCount() {
        ApiClient client = new ApiClient(activity);
        // The count starts at 0, so a failed request yields 0 and disables exchange for any price
        // above 0.
        Integer count = 0;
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

        // The balance is written before the comparison, so the activity keeps it even when
        // exchange stays enabled.
        this.activity.quantity = (Integer) obj;
        if (this.activity.quantity < this.activity.goodItem.getPrice()) {
            GoodItemDetailActivity.disableExchange(this.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
