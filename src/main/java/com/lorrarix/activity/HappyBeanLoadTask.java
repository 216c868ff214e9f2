/*
 * Requests a happy-bean lottery result in the background and applies it to the game fragment. On
 * success it stores the won count, the user's total and the full result, plays sound 1 and calls
 * hasTitleBar. A failure or an empty result shows an ended-game toast and plays sound 2.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.HappyBean;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class HappyBeanLoadTask extends AsyncTask {
    final FTActivityFragment fragment;
    int errorCode = 0;

    private HappyBeanLoadTask(FTActivityFragment fTActivityFragment) {
        this.fragment = fTActivityFragment;
    }

    HappyBeanLoadTask(FTActivityFragment fTActivityFragment, byte b) {
        this(fTActivityFragment);
    }

    private HappyBean loadHappyBean() {
        ApiClient client = new ApiClient(this.fragment.getActivity());
        HappyBean village = null;
        try {
            village = client.getHappyBeanLottery();
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return village;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadHappyBean();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        HappyBean village = (HappyBean) obj;
        super.onPostExecute(village);

        // FtCountdownHandler later counts up to the won count set here and displays it together
        // with the total.
        if (errorCode == 0 && village != null) {
            this.fragment.earnedCount = village.getHappyBean();
            this.fragment.totalHappyBeans = village.getUserHappyBean();
            this.fragment.happyBean = village;
            this.fragment.getApp().playSound(1);
            this.fragment.hasTitleBar();
        } else {
            ToastUtils.showText(this.fragment.getActivity(), "快乐豆游戏已结束，请继续关注示例频道~");
            this.fragment.getApp().playSound(2);
        }
        // Both paths remove the loading view and make the back button clickable again.
        this.fragment.hideLoadingView();
        this.fragment.backButton.setClickable(true);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
