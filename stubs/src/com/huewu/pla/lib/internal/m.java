/*
 * Stand-in for com.huewu.pla.lib.internal.m, the item-click listener of the PLA ("PinterestLikeAdapterView")
 * multi-column list under the app's obfuscated name; no registry serves the library.
 * position counts the list's refresh header as position 0, so adapter item p arrives as p + 1.
 */
package com.huewu.pla.lib.internal;

import android.view.View;

public interface m {
	void a(View view, int position);
}
