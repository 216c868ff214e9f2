/*
 * Fetches the user's money balances for JiFenHistoryActivity in the background and shows one of
 * them in pointsView. The first execute argument is passed to ApiClient.listUserMoneys.
 * onPostExecute then scans the returned UserMoney2 list for the entry whose money name equals a
 * fixed label and writes that name and its amount. A request failure is carried in errorCode and
 * reported as an error toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class PointsLoadTask extends AsyncTask {
    final JiFenHistoryActivity activity;
    int errorCode;

    private PointsLoadTask(JiFenHistoryActivity activity) {
        this.activity = activity;
        errorCode = 0;
    }

    PointsLoadTask(JiFenHistoryActivity activity, byte unused) {
        this(activity);
    }

    private List loadScore(String args[]) {
        List moneys;
        try {
            ApiClient client = new ApiClient(activity);
            // Only args[0] is read, so execute must be given at least one string.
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
        return loadScore((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List moneys = (List) result;
        super.onPostExecute(moneys);
        // An error takes priority: a failed request only shows the toast, and pointsView is not
        // touched.
        if (errorCode == 0) {
            if (moneys != null && moneys.size() > 0) {
                int i = 0;
                // Linear scan that stops at the first match. Null entries and entries without a
                // money object are skipped, and if nothing matches, pointsView keeps its previous
                // text.
                do {
                    if (i >= moneys.size())
                        break;
                    if (moneys.get(i) != null
                            && ((UserMoney2) moneys.get(i)).getMoney() != null
                            && "\u79EF\u5206".equals(((UserMoney2) moneys.get(i)).getMoney()
                                    .getName())) {
                        // The text is a fixed prefix, the matched money name and a fixed
                        // separator, with the amount appended on the next line.
                        StringBuilder builder = (new StringBuilder())
                                .append("\u7684")
                                .append(((UserMoney2) moneys.get(i)).getMoney()
                                        .getName()).append("\uFF1A");
                        activity.pointsView.setText(builder.append(
                                ((UserMoney2) moneys.get(i)).getAmount()).toString());
                        break;
                    }
                    i++;
                } while (true);
            }
        } else {
            ToastUtils.showError(activity, errorCode);
        }
    }
}
