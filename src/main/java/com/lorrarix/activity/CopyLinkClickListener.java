/*
 * On click, copies the invitation link held by the owning InvitationActivity to the system
 * clipboard and then confirms the copy with a short toast.
 */
package com.lorrarix.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyLinkClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    CopyLinkClickListener(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) activity.getSystemService("clipboard"))
                .setText(activity.invitation.getLink());
        // Duration 0 is Toast.LENGTH_SHORT, and the application context is passed to the toast.
        Toast.makeText(activity.getApplicationContext(), "\u4F60\u7684\u4E13\u6709\u9080\u8BF7\u94FE\u63A5\u5DF2\u590D\u5236\u5230\u526A\u8D34\u677F\uFF0C\u5FEB\u53BB\u5206\u4EAB\u4E00\u4E0B\u5427",
                0).show();
    }
}
