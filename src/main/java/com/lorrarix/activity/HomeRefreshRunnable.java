/*
 * Calls hasTitleBar on the menu fragment's current fragment only when that fragment is a
 * HomeTabFragment; any other fragment is left alone.
 */
package com.lorrarix.activity;

final class HomeRefreshRunnable implements Runnable {

    HomeRefreshRunnable(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.currentFragment instanceof HomeTabFragment)
            ((HomeTabFragment) fragment.currentFragment).hasTitleBar();
    }

    final LeftMenuFragment fragment;
}
