/*
 * Opens TopicDetailActivity for a tapped topic row, passing the Topic as a serializable extra and
 * the fragment's selectedIndex as "programid". Taps on the list's header or footer view are
 * ignored.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final MYMFragment fragment;

	TopicItemClickListener(MYMFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer are filtered out first, so position - 1 is never computed for them.
		if ((view != this.fragment.listView.getHeaderView()) && (view != this.fragment.listView.getFooterView())) {
			Intent intent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
			Bundle bundle = new Bundle();
			// Position is offset by one for the list header.
			bundle.putSerializable("topic", (Serializable) this.fragment.items.get(position - 1));
			intent.putExtras(bundle);
			intent.putExtra("programid", this.fragment.selectedIndex);
			this.fragment.getActivity().startActivity(intent);
		}
	}
}
