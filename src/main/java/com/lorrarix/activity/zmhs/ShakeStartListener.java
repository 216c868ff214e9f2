package com.lorrarix.activity.zmhs;

import android.util.Log;

import com.lorrarix.helper.ChannelListener;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts the game on a shake, but only after zmhsInfo has loaded. Shakes before that are ignored.
 */
final class ShakeStartListener implements ChannelListener {
    final MeidiGameActivity mActivity;

    ShakeStartListener(MeidiGameActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public final void loadChannelScreenshots() {
        Log.i("shake", "shake");
        if (mActivity.zmhsInfo != null && !mActivity.handler.hasMessages(1)) {
            TCAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            MobclickAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            TCAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            MobclickAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            // A shake while a tick is already pending is ignored, so only one message chain runs
            // and the countdown keeps its pace.
            mActivity.handler.sendEmptyMessageDelayed(1, 100l);
            mActivity.gameTimer.start();
        }
    }
}
