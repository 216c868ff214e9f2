/*
 * On click, clears the action view's click listener so that further taps do nothing. It then hides
 * the two layouts given at construction and the action view, and asks the activity to refresh its
 * prizes.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.RelativeLayout;

final class HideViewsClickListener implements android.view.View.OnClickListener
{

    HideViewsClickListener(GetPrizeActivity activity, RelativeLayout relativelayout, RelativeLayout relativelayout1)
    {
        this.activity = activity;
        layout1 = relativelayout;
        layout2 = relativelayout1;
    }

    public final void onClick(View view)
    {
        activity.actionView.setOnClickListener(null);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the action view's space in the layout.
        activity.actionView.setVisibility(View.INVISIBLE);
        GetPrizeActivity.refreshPrizes(activity);
    }

    final RelativeLayout layout1;
    final RelativeLayout layout2;
    final GetPrizeActivity activity;
}
