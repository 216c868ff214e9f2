/*
 * Toggles playback of the repost audio. The first click sets playbackStopped, clears paused and
 * starts the activity's playThread. Later clicks either resume the MediaPlayer and send message 2
 * to the UI handler, or pause it and show the icon at badgeIconIds[3], depending on whether it is
 * playing.
 */
package com.lorrarix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;

    PlayPauseClickListener(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        boolean flag1;
        boolean flag2;
        boolean flag;
        Drawable drawable;
        // In this listener, only this branch starts playThread; a Thread can be started once, so
        // it relies on playbackStopped being set right after.
        if (!activity.playbackStopped)
        {
            PlayPauseClickListener listener = this;
            
	        listener.activity.playbackStopped = true;
	        listener.activity.paused = false;
	        flag1 = listener.activity.paused;
	        if(!flag1)
	            listener.activity.playThread.start();
        } else
        {
            flag2 = activity.mediaPlayer.isPlaying();
            PlayPauseClickListener listener = this;
            if(!flag2)
            {
                listener.activity.paused = false;
                flag = listener.activity.paused;
                if(!flag)
                {
                    listener.activity.mediaPlayer.start();
                    listener.activity.uiHandler.sendEmptyMessageDelayed(2, 10L);
                }
            } else
            {
                listener.activity.mediaPlayer.pause();
                listener.activity.paused = true;
                drawable = listener.activity.getResources().getDrawable(listener.activity.badgeIconIds[3]);
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // sized to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                listener.activity.repostPlayButton.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
