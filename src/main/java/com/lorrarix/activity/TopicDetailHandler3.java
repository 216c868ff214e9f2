/*
 * Message handler for the topic detail screen. Message 0 toggles the soft keyboard. Messages 1 and
 * 2 animate the play icon on the main or the repost play button by stepping through three badge
 * frames once a second while the media player plays. When playback has stopped or the activity is
 * paused, the button gets the fourth, idle icon. Both animations share the activity's playPosition
 * counter, and each one keeps going by re-posting its own message.
 */
package com.lorrarix.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class TopicDetailHandler3 extends Handler {

    TopicDetailHandler3(TopicDetailActivity topicdetailactivity) {
        activity = topicdetailactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            ((InputMethodManager) activity.getSystemService("input_method")).toggleSoftInput(0, 2);
            return;
        }
        if (message.what == 1) {
            Resources resources = activity.getResources();
            // playPosition % 3 cycles through frames 0, 1 and 2. For example, a position of 7
            // shows frame 1.
            Drawable drawable = resources.getDrawable(activity.badgeIconIds[activity.playPosition % 3]);
            // setCompoundDrawables does not size the drawable, so the bounds are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.playButton.setCompoundDrawables(drawable, null, null, null);
            activity.playPosition++;
            if (!activity.paused && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                // Posting the same message one second later keeps the loop going only while the
                // player exists, is playing and the activity is not paused.
                activity.uiHandler.sendEmptyMessageDelayed(1, 1000L);
                return;
            }
            // badgeIconIds needs at least four entries; index 3 is the icon left on the button
            // once the loop ends.
            Drawable drawable1 = resources.getDrawable(activity.badgeIconIds[3]);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            activity.playButton.setCompoundDrawables(drawable1, null, null, null);
            return;
        }
        // Same cycle for the repost play button, driven by message 2 and sharing the same
        // playPosition counter.
        if (message.what == 2) {
            Resources resources = activity.getResources();
            Drawable drawable = resources.getDrawable(activity.badgeIconIds[activity.playPosition % 3]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.repostPlayButton.setCompoundDrawables(drawable, null, null, null);
            activity.playPosition++;
            if (!activity.paused && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.uiHandler.sendEmptyMessageDelayed(2, 1000L);
                return;
            }
            Drawable drawable1 = resources.getDrawable(activity.badgeIconIds[3]);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            activity.repostPlayButton.setCompoundDrawables(drawable1, null, null, null);
            return;
        }
    }

    final TopicDetailActivity activity;
}
