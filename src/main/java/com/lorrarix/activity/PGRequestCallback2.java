/*
 * Callback for one channel's request during a round over fragment.channels; each reply, success or
 * failure, advances fragment.selectedIndex. A pg success while not loading opens the game with the
 * signed link and refreshes the list. Otherwise, once the counter reaches the channel count, a new
 * round starts.
 */
package com.lorrarix.activity;

import android.content.Intent;

import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.screenshot.AdMetaRequest;

final class PGRequestCallback2 extends AdMetaRequest {
	final RecommendListFragment fragment;
	final String link;

	PGRequestCallback2(final RecommendListFragment fragment, String adName,
			String link) {
		super(adName);
		this.fragment = fragment;
		this.link = link;
	}

	@Override
	public void onSuccess(Object result) {
		// The count is increased before the loading check, so replies still count while loading,
		// but no game opens and no round restarts then.
		fragment.selectedIndex++;
		if (!fragment.loading) {
			if ("pg".equals(getAdName())) {
				// start game
				Intent intent = new Intent(fragment.getActivity(),
						OpenLinkGameActivity.class);
				intent.putExtra("bottleimage", UrlAuthorizer.signUrl(link));
				fragment.startActivity(intent);
				fragment.imageLoader.clear();
				RecommendListFragment.updateItems(fragment);
				RecommendListFragment.notifyDataChanged(fragment);
			} else {
				// Example: with 3 channels, the third reply brings selectedIndex to 3, which
				// starts the next round.
				if (fragment.selectedIndex == fragment.channels
						.size()) {
					startNextRound();
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable cause) {
		fragment.selectedIndex++;
		// On failure the list is updated even while loading, unlike the success path.
		RecommendListFragment.updateItems(fragment);
		if (!fragment.loading
				&& fragment.selectedIndex == fragment.channels.size()) {
			startNextRound();
		}
	}

	/** After the last channel's reply: the index starts again and the next fetch begins. */
	private void startNextRound() {
		fragment.selectedIndex = 0;
		new HappyBeanTask(fragment).execute();
		fragment.getApp().setLoop(0);
	}

}
