/*
 * Drives the happy-bean result sequence on the fragment's result text through numbered messages.
 * Message 0 starts the count, message 1 repeats every 800 ms while the shown count climbs, and
 * message 2 shows the final total after 1200 ms. Message 3 hides the surface view, and message 4
 * reloads user info every 100 seconds. The progress field holds the running count that messages 0
 * and 1 share.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FtCountdownHandler extends Handler {
    int progress;
    final FTActivityFragment fragment;

    FtCountdownHandler(FTActivityFragment fTActivityFragment) {
        this.fragment = fTActivityFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            progress = 0;
            this.fragment.resultText.setVisibility(View.VISIBLE);
            // If earnedCount is 0 or less, nothing was won and the total is shown at once.
            if (progress < this.fragment.earnedCount) {
                this.fragment.resultText.setText("+0枚快乐豆");
                if (fragment.getApp() != null) {
                    fragment.getApp().setLoop(-1);
                    fragment.pendingCoins = fragment.getApp().playSound(4);
                }
                fragment.handler.sendEmptyMessageDelayed(1, 0);
                return;
            }
            this.fragment.resultText.setText("谢谢参与，下回还有机会的\n" + "你现在共有" + this.fragment.totalHappyBeans + "枚快乐豆");
        } else if (msg.what == 1) {
            // The step is a tenth of earnedCount plus one. For earnedCount 25 the step is 3, so
            // the text shows +3, +6 and so on up to +24, then the full +25.
            progress += (this.fragment.earnedCount / 10) + 1;
            if (progress < this.fragment.earnedCount) {
                this.fragment.resultText.setText("+" + progress + "枚快乐豆");
                fragment.handler.sendEmptyMessageDelayed(1, 800);
                return;
            }
            this.fragment.resultText.setText("+" + this.fragment.earnedCount + "枚快乐豆");
            fragment.handler.sendEmptyMessageDelayed(2, 1200);
        } else if (msg.what == 2) {
            this.fragment.resultText.setText("恭喜你现在共有" + (this.fragment.totalHappyBeans - this.fragment.earnedCount) + "+" + this.fragment.earnedCount + "=" + this.fragment.totalHappyBeans + "枚快乐豆");
            this.fragment.resultText.setClickable(true);
            this.fragment.resultText.setOnClickListener(new FtHistoryHandlerClickListener(this));
            if (fragment.getApp() != null) {
                fragment.getApp().setLoop(0);
                // Only a positive pendingCoins, which is the value playSound(4) returned in
                // message 0, is stopped.
                if (fragment.pendingCoins > 0) {
                    fragment.getApp().stopSound(fragment.pendingCoins);
                }
            }
            this.fragment.shareToBtv();
        } else if (msg.what == 3) {
            this.fragment.surfaceView.setVisibility(View.GONE);
        } else if (msg.what == 4) {
            new FTUserInfoTask(this.fragment).execute(new Void[0]);
            this.fragment.handler.sendEmptyMessageDelayed(4, 100000);
        }
    }
}
