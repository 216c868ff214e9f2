package com.lorrarix.activity;

import android.support.v4.app.Fragment;

import com.umeng.ui.BaseSinglePaneActivity;

/**
 * The "xp" ad wall, opened as an activity from the left menu and the settings: the ad SDK's icon
 * wall in a single pane.
 */
public class UMXPTabFragment extends BaseSinglePaneActivity {
	@Override
	protected final Fragment onCreatePane() {
		// A new pane fragment on every call; nothing is kept between calls.
		return new FullIconExample.HandlerExampleFragment();
	}
}
