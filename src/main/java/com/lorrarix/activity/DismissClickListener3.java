/*
 * Click handler that dismisses the fragment's rank dialog. rankDialog must already be set when the
 * click arrives.
 */
package com.lorrarix.activity;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    DismissClickListener3(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onClick(View v) {
		fragment.rankDialog.dismiss();
	}
}
