package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the detail screen of a tapped topic and passes the selected program index with it.
 */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final MYMFragment fragment;

	TopicItemClickListener(MYMFragment paramMYMFragment) {
		this.fragment = paramMYMFragment;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Taps on the list's header and footer views are ignored because they have no topic.
		if ((paramView != this.fragment.listView.getHeaderView()) && (paramView != this.fragment.listView.getFooterView())) {
			Intent localIntent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
			Bundle localBundle = new Bundle();
			// Position is offset by one for the list header.
			localBundle.putSerializable("topic", (Serializable) this.fragment.items.get(paramInt - 1));
			localIntent.putExtras(localBundle);
			// selectedIndex is sent under the extra key "programid".
			localIntent.putExtra("programid", this.fragment.selectedIndex);
			this.fragment.getActivity().startActivity(localIntent);
		}
	}
}
