/*
 * Posts the prepare step to the playback handler, then holds its own thread until preparation
 * finishes or playback is paused. It starts the player and sends message 2 to the UI handler only
 * if it was not paused.
 */
package com.lorrarix.activity;

final class MediaPlayerStarter implements Runnable
{
    final TopicDetailActivity activity;
    
    MediaPlayerStarter(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public void run()
    {
        activity.playbackHandler.post(new MediaDurationRunnable(this));
        // Waits until the player is prepared or playback was paused.
        while (!activity.mediaPrepared && !activity.paused)
        {
        }
        if(!activity.paused)
        {
            activity.mediaPlayer.start();
            activity.uiHandler.sendEmptyMessageDelayed(2, 10L);
        }
    }
}
