/*
 * Seek bar listener that writes the reported progress back to the stored bar only for user-driven
 * changes. The fromUser check keeps the setProgress call from acting again on its own callback,
 * since that callback reports fromUser as false.
 */
package com.lorrarix.activity;

import android.widget.SeekBar;

final class SensorSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingFragment fragment;
    final SeekBar bar;
    SensorSeekListener(SettingFragment fragment, SeekBar bar)
    {
        this.fragment = fragment;
        this.bar = bar;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (fromUser)
            bar.setProgress(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
