/*
 * Serves the guide activity's prebuilt page views to a ViewPager, using each view itself as the
 * page key. No state is saved or restored, and the update callbacks do nothing.
 */
package com.lorrarix.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.activity.pages.get(position), 0);
        // Returning the view lets isViewFromObject match a page to its key with a plain identity
        // test.
        return this.activity.pages.get(position);
    }

    /**
     * The key passed back here is the view that instantiateItem added, so it can be removed
     * directly.
     */
    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void finishUpdate(View arg0) {
    }

    @Override
    public final int getCount() {
        return this.activity.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void startUpdate(View arg0) {
    }
}
