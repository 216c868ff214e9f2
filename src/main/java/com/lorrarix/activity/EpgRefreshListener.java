/*
 * Refreshes the program guide on a channel callback. It closes any dialog the fragment is showing
 * and, when the resumed flag allows, starts a LoadProgramTask.
 */
package com.lorrarix.activity;

import com.lorrarix.helper.ChannelListener;
import com.umeng.analytics.MobclickAgent;

final class EpgRefreshListener implements ChannelListener {
	final EPGGridFragment fragment;

	EpgRefreshListener(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void loadChannelScreenshots() {
		if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
			this.fragment.dialog.cancel();
		}
		// resumed acts as a gate: it is cleared here and set back by LoadProgramTask when it
		// finishes, so a callback during a load starts no second task.
		if (this.fragment.resumed) {
			this.fragment.resumed = false;
			this.fragment.loading = true;
			this.fragment.getMainActivity().setRefreshState(0);
			MobclickAgent.onEvent(this.fragment.getActivity(), "indexscreenshot");

			LoadProgramTask loader = new LoadProgramTask(this.fragment, (byte) 0);
			loader.execute(new Void[0]);
		}
	}
}
