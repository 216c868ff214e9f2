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
		// Loops without sleeping until more than 3000 ms have passed, so
		// it keeps a thread busy.
		boolean stop = true;
		while (stop) {
			long endTime = System.currentTimeMillis();
			long time = endTime - startTime;
			// After 3000 ms the loop ends whether or not the dialog is showing.
			if(time > 3000){
				if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing()){
					fragment.loadingDialog.cancel();
				}
				break;
			}
		}
	}

}
