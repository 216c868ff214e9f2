package com.lorrarix.activity;

import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

/** TvGuideTest's helpers for the tests of other packages. */
public final class TvGuideTestAccess {
	private TvGuideTestAccess() {}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		TvGuideTest.waitFor(condition);
	}

	public static <F extends Fragment> F show(F fragment) {
		return TvGuideTest.show(fragment);
	}

	public static void signIn() throws Exception {
		TvGuideTest.signIn();
	}
}
