/*
 * Click listener that cancels the activity dialog held by the fragment of its owning
 * AnswerSubmitTask, the only reference it keeps.
 */
package com.lorrarix.activity;

import android.view.View;

/**
 * 关闭弹出对话框的点击事件.
 */
final class CancelDialogListener implements View.OnClickListener {
	/** 外围类对象. */
	final AnswerSubmitTask owner;

	/**
	 * 构造函数.
	 * 
	 * @param obj
	 *            外围类对象
	 */
	CancelDialogListener(AnswerSubmitTask obj) {
		owner = obj;
	}

	@Override
	public final void onClick(View v) {
		owner.fragment.activityDialog.cancel();
	}
}
