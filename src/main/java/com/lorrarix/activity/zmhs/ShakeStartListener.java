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
        if (mActivity.zmhsInfo != null) {
            TCAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            MobclickAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            TCAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            MobclickAgent.onEvent(mActivity, "Count_Meidi_Game_Start");
            // A shake during a running game posts another tick, which adds a second message chain
            // and speeds the countdown.
            mActivity.handler.sendEmptyMessageDelayed(1, 100l);
            mActivity.gameTimer.start();
        }
    }
}
