/*
 * Opens the hero list screen with a bundle whose lottery_id is fixed to "feitengzy", the same id
 * the reset listener passes when it loads a lottery round.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GetFTPrizeHeroListListener implements View.OnClickListener {
	GetFTPrizeHeroListListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, XunBaoHeroListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lottery_id", "feitengzy");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	final GetFTPrizeActivity activity;
}
