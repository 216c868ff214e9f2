/*
 * Handles a click on a real-time activity event: unless the fragment's popupDisabled flag is set,
 * it inflates a list layout titled with the fragment's score name and shows it in the fragment's
 * dialog. It then hooks the layout's chat switch to PopupOpenClickListener.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.welrozo.widget.WithSideTextView;

final class ActivityEventClickListener implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;

    ActivityEventClickListener(ActivityEventRealTimeFragment activityEventRealTimeFragment) {
        this.fragment = activityEventRealTimeFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.popupDisabled) {
            View layout = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.main_livetv_list, null);
            ((WithSideTextView) layout.findViewById(R.id.livetv_name)).setText(this.fragment.scoreName);
            this.fragment.activityDialog.setContentView(layout);
            this.fragment.activityDialog.show();
            View chatSwitch = layout.findViewById(R.id.chat_switch_layout);
            // The width is read after show(). Only a nonzero width is stored under "ciclewidth",
            // so a zero width leaves any earlier stored value in place.
            int popwidth = ((RelativeLayout.LayoutParams) chatSwitch.getLayoutParams()).width;
            if (popwidth != 0) {
                this.fragment.preferences.edit().putInt("ciclewidth", popwidth).commit();
            }
            chatSwitch.setOnClickListener(new PopupOpenClickListener(this));
        }
    }
}
