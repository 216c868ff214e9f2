package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.welrozo.restclient.RESTException;
import com.lorrarix.util.ToastUtils;

import java.util.List;

final class HisUserScoreLoader extends AsyncTask {

    private HisUserScoreLoader(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
        errorCode = 0;
    }

    HisUserScoreLoader(HisUserInfoActivity hisuserinfoactivity, byte byte0) {
        this(hisuserinfoactivity);
    }

    private List fetchScores(String as[]) {
        List list;
        try {
            ApiClient apiclient = new ApiClient(activity);
            list = apiclient.listUserMoneys(as[0]);
        } catch (RESTException restexception) {
            restexception.printStackTrace();
            errorCode = restexception.getStatusCode();
            list = null;
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return fetchScores((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        if (errorCode == 0) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++)
                    if (list.get(i) != null && ((UserMoney2) list.get(i)).getMoney() != null && "\u79EF\u5206".equals(((UserMoney2) list.get(i)).getMoney().getName())) {
                        activity.titleView.setText((new StringBuilder("TA\u7684")).append(((UserMoney2) list.get(i)).getMoney().getName()).append("\uFF1A").append(((UserMoney2) list.get(i)).getAmount()).toString());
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
