/*
 * Loads the user's bean balance in the background for the check-in screen. Back on the UI thread,
 * it stores the balance in the activity's quantity and disables exchange when the balance is below
 * the item's required count. On a RESTException the status goes to errorCode and the balance falls
 * back to 0, so a failed load also disables exchange unless the item needs no beans.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

final class HappyBeanCountTask
            extends AsyncTask {

    final GoodItemCheckInActivity activity;
    int errorCode;
    String message;

        HappyBeanCountTask(GoodItemCheckInActivity activity) {
            super();

            this.activity = activity;
            errorCode = 0;
            message = "";

        }

        HappyBeanCountTask(GoodItemCheckInActivity activity, byte unused) {
            this(activity);
        }

        public final Object doInBackground(Object params[]) {
            return fetchHappyBeanCount();
        }

        public final void onPostExecute(Object result) {
            Integer balance = (Integer)result;
            super.onPostExecute(balance);
            activity.quantity = balance.intValue();
            // For example, a balance of 30 against 50 required disables exchange, while 50 against
            // 50 leaves it enabled.
            if (activity.quantity < activity.goodItem.getRequiredCount())
                GoodItemCheckInActivity.disableExchange(activity);
        }

        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private Integer fetchHappyBeanCount() {
            Integer balance;
            try {
                ApiClient client = new ApiClient(activity);
                balance = Integer.valueOf(client.getHappyBeanBalance());
            } catch (RESTException e){
                e.printStackTrace();
                errorCode = e.getStatusCode();
                balance = Integer.valueOf(0);
            }
            return balance;
        }
    }
