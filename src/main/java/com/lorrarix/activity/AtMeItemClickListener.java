/*
 * Opens TopicDetailActivity for a tapped row of the fragment's list, passing the matching status
 * as a Serializable under the "topic" key.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class AtMeItemClickListener implements AdapterView.OnItemClickListener {
	final AtMeStatusListFragment fragment;

	AtMeItemClickListener(AtMeStatusListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
		Bundle bundle = new Bundle();
		// List positions count one leading row before the first status, so position 1 opens
		// statuses.get(0).
		bundle.putSerializable("topic", (Serializable) fragment.statuses.get(i - 1));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

}
