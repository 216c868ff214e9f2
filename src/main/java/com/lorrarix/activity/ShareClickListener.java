/*
 * Click listener for sharing, built for either an AnswerSubmitTask or an InvitationActivity. For
 * an invitation page it builds a bottom share dialog, routes every button's clicks to that
 * activity and stores the dialog in its shareDialog field. Otherwise it passes the clicked view
 * and a share text with the topic name and share title to the fragment's sharePollCapture.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;

/**
 * 分享活动表现的点击事件.
 */
final class ShareClickListener implements View.OnClickListener {
	/** 外围类对象. */
	final AnswerSubmitTask owner;
	final InvitationActivity activity;

	/**
	 * 构造函数.
	 * 
	 * @param obj
	 *            外围类对象
	 */
	ShareClickListener(AnswerSubmitTask obj) {
		owner = obj;
		activity = null;
	}

	ShareClickListener(InvitationActivity invitationactivity) {
		owner = null;
		activity = invitationactivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity != null) {
			activity.shareDialog = new Dialog(activity, R.style.MyDialogStyle);
			Window window = activity.shareDialog.getWindow();
			// 80 equals Gravity.BOTTOM, so the dialog sits at the bottom edge of the screen.
			window.setGravity(80);
			View view1 = activity.getLayoutInflater().inflate(R.layout.weixinitemdialog, null);
			view1.findViewById(R.id.qq).setOnClickListener(activity);
			view1.findViewById(R.id.weibo).setOnClickListener(activity);
			view1.findViewById(R.id.friend).setOnClickListener(activity);
			view1.findViewById(R.id.friendq).setOnClickListener(activity);
			view1.findViewById(R.id.umengsocialbtn).setOnClickListener(activity);
			view1.findViewById(R.id.savebtn).setOnClickListener(activity);
			view1.findViewById(R.id.cancel).setOnClickListener(activity);
			// The qq button is hidden when getQqOpenId returns null.
			if (TokenStore.getInstance(activity).getQqOpenId() == null)
				view1.findViewById(R.id.qq).setVisibility(View.GONE);
			activity.shareDialog.setContentView(view1);
			ViewGroup.LayoutParams layoutparams = window.getAttributes();
			// -1 equals MATCH_PARENT; the attributes must be written back with setAttributes for
			// the full width to apply, and the cast is needed because the variable is typed as
			// ViewGroup.LayoutParams.
			layoutparams.width = -1;
			window.setAttributes((WindowManager.LayoutParams) layoutparams);
			activity.shareDialog.show();
			return;
		}
			ActivityEventRealTimeFragment.sharePollCapture(owner.fragment, v,
	 			"我参加了*星光互动* @星光互动官方账号 #"+owner.fragment.topicName+"#"+ owner.fragment.shareTitle+"活动，看看我的表现如何，求围观～");
	 				
	}
}
