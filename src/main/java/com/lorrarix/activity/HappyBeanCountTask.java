package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

/**
 * Loads the happy-bean balance and prompts when it is below the item's required count.
 */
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

        HappyBeanCountTask(GoodItemCheckInActivity activity, byte byte0) {
            this(activity);
        }

        public final Object doInBackground(Object aobj[]) {
            return fetchHappyBeanCount();
        }

        public final void onPostExecute(Object obj) {
            Integer integer = (Integer)obj;
            super.onPostExecute(integer);
            // Never null, because a failure returns 0.
            activity.quantity = integer.intValue();
            // A failed request gives 0 beans, so it also triggers the shortfall prompt.
            if (activity.quantity < activity.goodItem.getRequiredCount())
                GoodItemCheckInActivity.disableExchange(activity);
        }

        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private Integer fetchHappyBeanCount() {
            Integer integer;
            try {
                ApiClient apiclient = new ApiClient(activity);
                integer = Integer.valueOf(apiclient.getHappyBeanBalance());
            } catch (RESTException restexception){
                restexception.printStackTrace();
                errorCode = restexception.getStatusCode();
                integer = Integer.valueOf(0);
            }
            return integer;
        }
    }
