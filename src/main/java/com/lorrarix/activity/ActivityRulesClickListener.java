/*
 * Opens HtmlviewActivity on click, with a fixed title extra and the HTML from the fragment's info
 * placed in a Bundle as a serializable under "html".
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ActivityRulesClickListener implements View.OnClickListener {
	final MYMFragment fragment;

	ActivityRulesClickListener(MYMFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(), HtmlviewActivity.class);
		intent.putExtra("title", "活动规则");
		Bundle bundle = new Bundle();
		bundle.putSerializable("html", this.fragment.info.getHtml());
		intent.putExtras(bundle);
		// Starts from the fragment's host activity, so getActivity() must be non-null when the
		// click arrives.
		this.fragment.getActivity().startActivity(intent);
	}
}
