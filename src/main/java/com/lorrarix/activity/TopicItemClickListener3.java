/*
 * List item click handler. It opens TopicDetailActivity for the tapped post, passing the post as a
 * serializable extra together with the program id and topic name.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class TopicItemClickListener3 implements AdapterView.OnItemClickListener {

	final TopicTimelineFragment fragment;

	TopicItemClickListener3(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Header and footer rows are not posts, so clicks on them are ignored.
		if (view != fragment.listView.getHeaderView()
				&& view != fragment.listView.getFooterView()) {
			Intent intent = new Intent(fragment.getActivity(),
					TopicDetailActivity.class);
			Bundle bundle = new Bundle();
			// The position arg2 counts the header row, so 1 is subtracted to index items. For
			// example, position 1 maps to items.get(0).
			bundle.putSerializable("topic", (Serializable) fragment.items
					.get(arg2 - 1));
			intent.putExtras(bundle);
			intent.putExtra("programid", fragment.programId);
			intent.putExtra("topic_name", fragment.topicName);
			
			
			fragment.getActivity().startActivity(intent);
		}
	}
}
