package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrarix.api.TokenStore;

final class ShareAllClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    ShareAllClickListener(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareDialog = new Dialog(activity, 0x7f0a000e);
        Window window = activity.shareDialog.getWindow();
        window.setGravity(80);
        View view1 = activity.getLayoutInflater().inflate(0x7f0300f5, null);
        view1.findViewById(0x7f06046c).setOnClickListener(activity);
        view1.findViewById(0x7f06046d).setOnClickListener(activity);
        view1.findViewById(0x7f06046e).setOnClickListener(activity);
        view1.findViewById(0x7f06046f).setOnClickListener(activity);
        view1.findViewById(0x7f060470).setOnClickListener(activity);
        view1.findViewById(0x7f060471).setOnClickListener(activity);
        view1.findViewById(0x7f06046b).setOnClickListener(activity);
        if (TokenStore.getInstance(activity).getQqOpenId() == null)
            view1.findViewById(0x7f06046c).setVisibility(8);
        activity.shareDialog.setContentView(view1);
        ViewGroup.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = -1;
        window.setAttributes((WindowManager.LayoutParams) layoutparams);
        activity.shareDialog.show();
    }
}
