/*
 * Click listener that opens the rank page's share dialog. It first captures the root view as a
 * bitmap into the activity's shareBitmap. It then builds a bottom, full-width dialog from the
 * share item layout, routes its button clicks to the activity and keeps the dialog in
 * loadingDialog. Unlike the invitation share dialog, this one always hides the save button.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;

/**
 * 分享按钮点击监听器.
 * 
 */
final class ShowShareDialogListener implements View.OnClickListener {
    /** 外围类对象. */
    final CAICAICAIRankActivity activity;

    /**
     * 构造函数.
     * 
     * @param act
     *            外围类对象
     */
    ShowShareDialogListener(CAICAICAIRankActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {

        // 生成排行榜分享图
        
        activity.shareBitmap = CAICAICAIRankActivity.captureRootView(activity, v);

      
        activity.loadingDialog = new Dialog(activity, R.style.MyDialogStyle);
        Window window = activity.loadingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // 获取分享列表控件
        View dialogView = activity.getLayoutInflater().inflate(
                R.layout.weixinitemdialog, null);
        dialogView.findViewById(R.id.qq).setOnClickListener(
        		activity);
        dialogView.findViewById(R.id.weibo).setOnClickListener(
        		activity);
        dialogView.findViewById(R.id.friend)
                .setOnClickListener(activity);
      
        dialogView.findViewById(R.id.friendq).setOnClickListener(
                activity);

        dialogView.findViewById(R.id.umengsocialbtn).setOnClickListener(
                activity);
        dialogView.findViewById(R.id.cancel).setOnClickListener(
                activity);
            dialogView.findViewById(R.id.savebtn).setVisibility(
                    View.GONE);
    	// 未保存QQ OpenID时隐藏该分享按钮
		if (TokenStore.getInstance(activity).getQqOpenId() == null) {
			dialogView.findViewById(R.id.qq).setVisibility(
		 				View.GONE);
		}
        activity.loadingDialog.setContentView(dialogView);
        // Reading, changing and writing back the window attributes is what widens the dialog to
        // the full width; the bottom gravity set above stays in place.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        activity.loadingDialog.show();

    }
}
