/*
 * Click handler for a dynamic object in the recommend list. The object with id meidi opens its own
 * game screen with no login check. Any other id runs ChannelEntryTask when logged in, or otherwise
 * opens the logon screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.zmhs.MeidiGameActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.DynamicObject;

final class DynamicObjectClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final DynamicObject dynamicObject;
	final TokenStore session;

	DynamicObjectClickListener(final RecommendListFragment fragment,
			DynamicObject dynamicObject, TokenStore session) {
		this.fragment = fragment;
		this.dynamicObject = dynamicObject;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		// The comparison is case-sensitive, and getId must not return null.
		if (dynamicObject.getId().equals("meidi")) {
			Intent intent = new Intent(fragment.getActivity(),
					MeidiGameActivity.class);
			// The whole object goes in as an extra, which putExtra accepts only for Serializable
			// or Parcelable values.
			intent.putExtra("object", dynamicObject);
			fragment.getActivity().startActivity(intent);
		} else {
			if (session.isLoggedIn()) {
				new ChannelEntryTask(fragment).execute(dynamicObject.getId());
			} else {
				Intent newIntent = new Intent(fragment.getActivity(),
						LogonActivity.class);
				fragment.startActivity(newIntent);
			}
		}
	}

}
