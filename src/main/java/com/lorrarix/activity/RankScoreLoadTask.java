package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class RankScoreLoadTask extends AsyncTask {
    final JiFenRankActivity activity;
    int errorCode;

    private RankScoreLoadTask(JiFenRankActivity jifenrankactivity) {
        activity = jifenrankactivity;
        errorCode = 0;
    }

    RankScoreLoadTask(JiFenRankActivity jifenrankactivity, byte byte0) {
        this(jifenrankactivity);
    }

    private List loadRankScore(String as[]) {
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
        return loadRankScore((String[]) aobj);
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
                            && ((UserMoney2) list.get(i)).getMoney() != null) {
                        JiFenRankActivity jifenrankactivity = activity;
                        StringBuilder stringbuilder = new StringBuilder();
                        jifenrankactivity.rankText.setText(stringbuilder.append(
                                ((UserMoney2) list.get(i)).getAmount()).append("\u79EF\u5206").toString());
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
