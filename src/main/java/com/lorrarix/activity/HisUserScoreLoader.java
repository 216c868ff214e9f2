/*
 * Fetches a user's money balances in the background and writes one of them into the activity's
 * title. No progress dialog is shown. A failure's status code is kept in errorCode and shown as a
 * toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.welrozo.restclient.RESTException;
import com.lorrarix.util.ToastUtils;

import java.util.List;

final class HisUserScoreLoader extends AsyncTask {

    private HisUserScoreLoader(HisUserInfoActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    HisUserScoreLoader(HisUserInfoActivity activity, byte unused) {
        this(activity);
    }

    private List fetchScores(String args[]) {
        List moneys;
        try {
            ApiClient client = new ApiClient(activity);
            // args[0] is passed to the API as the user key. A RESTException sets errorCode and
            // yields null.
            moneys = client.listUserMoneys(args[0]);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            moneys = null;
        }
        return moneys;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchScores((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List moneys = (List) result;
        super.onPostExecute(moneys);
        if (errorCode == 0) {
            if (moneys != null && moneys.size() > 0) {
                // Scans the list in order and stops at the first entry whose money name equals the
                // fixed name string. Null entries and entries without a money object are skipped.
                // If nothing matches, the title is left unchanged.
                for (int i = 0; i < moneys.size(); i++)
                    if (moneys.get(i) != null && ((UserMoney2) moneys.get(i)).getMoney() != null && "\u79EF\u5206".equals(((UserMoney2) moneys.get(i)).getMoney().getName())) {
                        // The title is built from a fixed prefix, the matched name, a separator
                        // character and the amount, in that order.
                        activity.titleView.setText((new StringBuilder("TA\u7684")).append(((UserMoney2) moneys.get(i)).getMoney().getName()).append("\uFF1A").append(((UserMoney2) moneys.get(i)).getAmount()).toString());
                        break;
                    }

            }
        } else {
            ToastUtils.showToast(activity, errorCode);
        }
    }

    final HisUserInfoActivity activity;
    int errorCode;
}
