/*
 * Prepares the activity's MediaPlayer with the reposted topic's audio URL, writes the clip length
 * on the repost play button, and then sets mediaPrepared so that the wait in MediaPlayerStarter
 * can end.
 */
package com.lorrarix.activity;

final class MediaDurationRunnable implements Runnable
{
    final MediaPlayerStarter starter;

    MediaDurationRunnable(MediaPlayerStarter mediaplayerstarter)
    {
        starter = mediaplayerstarter;
    }

    @Override
    public void run()
    {
        try
        {
            starter.activity.mediaPlayer.setDataSource(starter.activity.repostedTopic.getAudioUrl());
            starter.activity.mediaPlayer.prepare();
            // Duration is in milliseconds. For 125000 ms, i is 125, j is 2 and k is 5, which gives
            // "2:5" because seconds are not zero-padded; under a minute, only the seconds are
            // shown.
            int i = starter.activity.mediaPlayer.getDuration() / 1000;
            int j = i / 60;
            int k = i % 60;
            if(j > 0)
            	starter.activity.repostPlayButton.setText((new StringBuilder()).append(j).append(":").append(k).toString());
            else
            	starter.activity.repostPlayButton.setText((new StringBuilder()).append(k).toString());
            starter.activity.mediaPrepared = true;
        }
        catch(Exception e)
        {
           e.printStackTrace();
           // A source that fails to load ends the starter's wait without playing.
           starter.activity.paused = true;
        }
    }
}
