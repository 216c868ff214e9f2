package com.lorrarix.activity;

import android.view.View;

/**
 * 关闭页面点击事件.
 * 
 */
final class CloseClickListener implements View.OnClickListener {
    /** 外围类对象. */
    final AboutActivity activity;

    /**
     * 构造函数.
     * 
     * @param act
     *            外围类对象
     */
    CloseClickListener(AboutActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Closes the About screen.
        activity.finish();
    }
}
