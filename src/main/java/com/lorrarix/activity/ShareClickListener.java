package com.lorrarix.activity;

import android.view.View;

/**
 * 分享活动表现的点击事件.
 */
final class ShareClickListener implements View.OnClickListener {
	/** 外围类对象. */
	final AnswerSubmitTask owner;

	/**
	 * 构造函数.
	 * 
	 * @param obj
	 *            外围类对象
	 */
	ShareClickListener(AnswerSubmitTask obj) {
		// Keeps the task so the click can reach its fragment.
		owner = obj;
	}

	@Override
	public final void onClick(View v) {
			// The share text is built when the button is clicked, from the fragment's title and
			// type name.
			ActivityEventRealTimeFragment.sharePollCapture(owner.fragment, v,
	 			"我参加了*星光互动* @星光互动官方账号 #"+owner.fragment.topicName+"#"+ owner.fragment.shareTitle+"活动，看看我的表现如何，求围观～");
	 				
	}
}
