/*
 * Drives the game countdown on the main thread from fields of MeidiGameActivity. Message 1, first
 * posted by ShakeStartListener, is a tick that re-posts itself every 100 ms through the activity's
 * handler field. Each tick redraws the water animation at the current elapsed time, and a later
 * tick ends the game. Message 2 calls openZmhsActivity. A Handler built with no looper argument
 * binds to the creating thread, so it must be constructed on the main thread.
 */
package com.lorrarix.activity.zmhs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.lorrarix.R;

final class GameTimerHandler extends Handler {
    final MeidiGameActivity mActivity;

    GameTimerHandler(MeidiGameActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // score: 0 = not started, 1 = running, 2 = time is up
            if (mActivity.score != 2) {
                // Only the first tick finds state 0; it moves the state to 1 and calls startGame
                // once.
                if (mActivity.score == 0) {
                    mActivity.score = 1;
                    mActivity.startGame();
                }
                ++mActivity.frameCount;
                // Ticks 1 to 20 draw a frame; the 21st, about two seconds after the first, ends
                // the game and posts no further tick, so the chain stops and later message-1
                // arrivals are ignored.
                if (mActivity.frameCount > 20) {
                    mActivity.score = 2;
                    mActivity.timerText.setText(R.string.gm_times_up);
                    MeidiGameActivity.onGameFinished(mActivity);
                } else {
                    MeidiGameActivity.advanceElapsedTime(mActivity);
                    mActivity.waterMovie.setTime((int) mActivity.elapsedTime);
                    // A new ARGB_8888 bitmap sized to the animation is allocated on every tick and
                    // replaces the previous one in the image view.
                    Bitmap bm = Bitmap.createBitmap(mActivity.waterMovie.width(), mActivity.waterMovie.height(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bm);
                    mActivity.waterMovie.draw(c, 0, 0);
                    mActivity.waterImage.setImageBitmap(bm);
                    // The colour changes from the sixth tick on and is reapplied on each later
                    // tick.
                    if (mActivity.frameCount > 5) {
                        mActivity.timerText.setTextColor(0xff20b2ee);
                    }
                    mActivity.handler.sendEmptyMessageDelayed(1, 100l);
                }
            }
            break;
        case 2:
            MeidiGameActivity.openZmhsActivity(mActivity);
            break;
        }
    }
}
