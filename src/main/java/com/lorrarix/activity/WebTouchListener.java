/*
 * Touch handler that gives the touched view focus on press and on release and lets every event
 * continue to the view.
 */
package com.lorrarix.activity;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
    final HtmlviewFragment fragment;

    WebTouchListener(HtmlviewFragment htmlviewfragment) {
        fragment = htmlviewfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP; returning false leaves scrolling and
        // clicks to the view.
        case 0:
        case 1:
            view.requestFocusFromTouch();
            return false;
        }
        return false;
    }
}
