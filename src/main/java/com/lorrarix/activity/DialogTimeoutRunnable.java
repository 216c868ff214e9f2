package com.lorrarix.activity;

// 处理加载中显示的3秒问题，超过3秒自动cancel。
final class DialogTimeoutRunnable implements Runnable {

	final TopicTimelineFragment fragment;

	final long startTime;

	DialogTimeoutRunnable(TopicTimelineFragment fragment, long startTime) {
		this.fragment = fragment;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		// Loops without sleeping until more than 3000 ms have passed and the dialog is showing, so
		// it keeps a thread busy.
		boolean stop = true;
		while (stop) {
			long endTime = System.currentTimeMillis();
			long time = endTime - startTime;
			// If the dialog is never shown or is already gone, the loop does not end.
			if(time > 3000 && fragment.loadingDialog != null && fragment.loadingDialog.isShowing()){
				fragment.loadingDialog.cancel();
				break;
			}
		}
	}

}
