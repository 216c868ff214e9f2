/*
 * Click handler whose onClick does nothing, so a view using it takes taps without any effect.
 */
package com.lorrarix.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    NoOpClickListener(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onClick(View v) {
		
	}
}
