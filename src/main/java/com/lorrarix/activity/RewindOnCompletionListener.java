package com.lorrarix.activity;

import android.media.MediaPlayer;

final class RewindOnCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final MipcaActivityCapture capture;

  RewindOnCompletionListener(MipcaActivityCapture paramMipcaActivityCapture)
  {
    this.capture = paramMipcaActivityCapture;
  }

  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    // Goes back to the start when playback ends, so the player can be started again.
    paramMediaPlayer.seekTo(0);
  }
}
