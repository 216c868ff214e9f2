/*
 * Click handler for an activity entry in the recommend list. A logged-in user is sent to the
 * real-time or the group activity screen, chosen by the entry's type. Anyone else is sent to the
 * logon screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.RecommendBean;

final class ActivityBeanClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final TokenStore session;
	final RecommendBean bean;

	ActivityBeanClickListener(final RecommendListFragment fragment,
			TokenStore session, RecommendBean bean) {
		this.fragment = fragment;
		this.session = session;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (session.isLoggedIn()) {
			ActivityBean activityBean = (ActivityBean) bean.getData();
			Intent intent = null;
			// The type is compared ignoring case. A type other than realtime or group leaves
			// intent null, so the click starts nothing.
			if (activityBean.getType().equalsIgnoreCase(
					"realtime")) {
				intent = new Intent(fragment.getActivity(),
						ActivityEventRealTimeActivity.class);
				// The numeric id becomes a string by concatenation, so the receiving screen reads
				// a String extra.
				intent.putExtra("activity_id", activityBean.getId()
						+ "");
			} else if (activityBean.getType().equalsIgnoreCase(
					"group")) {
				intent = new Intent(fragment.getActivity(),
						GroupActivity.class);
				// The shared static flag is set before startActivity, so it is already true when
				// GroupActivity starts.
				GroupActivityFragment.viewCreated = true;
				intent.putExtra("group_activity_id", activityBean
						.getId() + "");
				intent.putExtra("group_activity_class",
						QuestionActivityFragment.class
								.getName());
			}
			if (intent != null) {
				fragment.startActivity(intent);
			}
		} else {
			Intent newIntent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(newIntent);
		}
	}

}
