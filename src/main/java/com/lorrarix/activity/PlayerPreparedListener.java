/*
 * Once the MediaPlayer is prepared, posts code 2 to the fragment's handler one second later, which
 * starts playback and page scrolling in PGHandler.
 */
package com.lorrarix.activity;

import android.media.MediaPlayer;

final class PlayerPreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{

    final PGActivityFragment fragment;

    PlayerPreparedListener(PGActivityFragment pgactivityfragment)
    {
        super();
        fragment = pgactivityfragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        fragment.handler.sendEmptyMessageDelayed(2, 1000L);
    }
}
