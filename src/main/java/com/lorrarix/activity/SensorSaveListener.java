/*
 * On dialog confirm, stores "sensor" as 5 minus the seek bar progress divided by 10 in integer
 * math, so progress 37 saves 2 and progress 0 saves 5.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class SensorSaveListener implements DialogInterface.OnClickListener
{
    final SettingFragment fragment;
    final SeekBar bar;
    SensorSaveListener(SettingFragment fragment, SeekBar bar)
    {
        this.fragment = fragment;
        this.bar = bar;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.prefs.edit().putInt("sensor", 5 - bar.getProgress() / 10).commit();
    }
}
