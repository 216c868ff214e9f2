/*
 * Click handler that closes the image-detail activity by calling finish on it whenever the
 * attached view is clicked.
 */
package com.lorrarix.activity;

import android.view.View;

final class ShowImageDetailCloseListener implements android.view.View.OnClickListener {

    ShowImageDetailCloseListener(ShowImageDetail showimagedetail) {
        detail = showimagedetail;
    }

    public final void onClick(View view) {
        detail.finish();
    }

    final ShowImageDetail detail;
}
