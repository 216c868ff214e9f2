package com.lorrarix.activity;

import android.support.v4.app.Fragment;

/** TvGuideTest's helpers for the tests of other packages. */
public final class TvGuideTestAccess {
	private TvGuideTestAccess() {}

	public static <F extends Fragment> F show(F fragment) {
		return TvGuideTest.show(fragment);
	}
}
