/*
 * When playback completes, seeks the player back to 0 so a later start plays from the beginning.
 */
package com.lorrarix.activity;

import android.media.MediaPlayer;

final class RewindOnCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final MipcaActivityCapture capture;

  RewindOnCompletionListener(MipcaActivityCapture capture)
  {
    this.capture = capture;
  }

  @Override
  public final void onCompletion(MediaPlayer mp)
  {
    mp.seekTo(0);
  }
}
