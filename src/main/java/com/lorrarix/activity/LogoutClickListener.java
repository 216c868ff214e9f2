/*
 * Dialog button handler that starts a LogoutTask for LeftMenuFragment and gives the menu's login
 * button its pressed-state background.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import com.lorrarix.R;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final LeftMenuFragment fragment;

    LogoutClickListener(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The task runs asynchronously, so the background change on the next line happens before
        // the logout finishes.
        new LogoutTask(fragment, (byte) 0).execute();
        fragment.menuView.findViewById(R.id.btn_login).setBackgroundResource(R.drawable.actionbar_btn_pressed);
    }
}
