/*
 * Builds and shows a bottom-anchored share sheet for InvitationActivity on each click. Every
 * button in the inflated layout, including save and cancel, sends its clicks back to the activity.
 * The dialog is stored in activity.shareDialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;

final class ShareAllClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    ShareAllClickListener(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is created on each click and replaces the reference held in
        // activity.shareDialog.
        activity.shareDialog = new Dialog(activity, R.style.MyDialogStyle);
        Window window = activity.shareDialog.getWindow();
        // 80 is Gravity.BOTTOM, which places the sheet at the bottom of the screen.
        window.setGravity(80);
        View view1 = activity.getLayoutInflater().inflate(R.layout.weixinitemdialog, null);
        view1.findViewById(R.id.qq).setOnClickListener(activity);
        view1.findViewById(R.id.weibo).setOnClickListener(activity);
        view1.findViewById(R.id.friend).setOnClickListener(activity);
        view1.findViewById(R.id.friendq).setOnClickListener(activity);
        view1.findViewById(R.id.umengsocialbtn).setOnClickListener(activity);
        view1.findViewById(R.id.savebtn).setOnClickListener(activity);
        view1.findViewById(R.id.cancel).setOnClickListener(activity);
        // The QQ option is hidden unless TokenStore holds a QQ open id.
        if (TokenStore.getInstance(activity).getQqOpenId() == null)
            view1.findViewById(R.id.qq).setVisibility(View.GONE);
        activity.shareDialog.setContentView(view1);
        ViewGroup.LayoutParams layoutparams = window.getAttributes();
        // -1 is MATCH_PARENT, so the window spans the full width; it is applied after
        // setContentView and before show.
        layoutparams.width = -1;
        window.setAttributes((WindowManager.LayoutParams) layoutparams);
        activity.shareDialog.show();
    }
}
