package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Umeng feedback SDK's FeedbackAgent. The feedback server can't be reached from
 * here, so opening feedback tells the user so instead of showing a conversation.
 */
public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "网络不可用，暂时无法反馈", Toast.LENGTH_SHORT).show();
	}
}
