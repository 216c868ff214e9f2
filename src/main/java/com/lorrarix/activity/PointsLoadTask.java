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

    private PointsLoadTask(JiFenHistoryActivity jifenhistoryactivity) {
        activity = jifenhistoryactivity;
        errorCode = 0;
    }

    PointsLoadTask(JiFenHistoryActivity jifenhistoryactivity, byte byte0) {
        this(jifenhistoryactivity);
    }

    private List loadScore(String as[]) {
        List list;
        try {
            ApiClient apiclient = new ApiClient(activity);
            String s = as[0];
            list = apiclient.listUserMoneys(s);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            list = null;
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadScore((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        if (errorCode == 0) {
            if (list != null && list.size() > 0) {
                int i = 0;
                do {
                    if (i >= list.size())
                        break;
                    if (list.get(i) != null
                            && ((UserMoney2) list.get(i)).getMoney() != null
                            && "\u79EF\u5206".equals(((UserMoney2) list.get(i)).getMoney()
                                    .getName())) {
                        StringBuilder stringbuilder = (new StringBuilder())
                                .append("\u7684")
                                .append(((UserMoney2) list.get(i)).getMoney()
                                        .getName()).append("\uFF1A");
                        activity.pointsView.setText(stringbuilder.append(
                                ((UserMoney2) list.get(i)).getAmount()).toString());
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
