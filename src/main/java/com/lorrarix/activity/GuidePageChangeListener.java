/*
 * Ends the guide once the user reaches its second page: selecting index 1 starts MainActivity and
 * finishes GuideActivity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // Only index 1 triggers this; page 0 and any later pages do nothing.
        if (arg0 == 1) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            this.activity.finish();
        }
    }
}
