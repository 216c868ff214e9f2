package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the activity rules HTML in an HtmlviewActivity.
 */
final class ActivityRulesClickListener implements View.OnClickListener {
	final MYMFragment fragment;

	ActivityRulesClickListener(MYMFragment paramMYMFragment) {
		this.fragment = paramMYMFragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.fragment.getActivity(), HtmlviewActivity.class);
		localIntent.putExtra("title", "活动规则");
		Bundle localBundle = new Bundle();
		// The HTML is passed as a Serializable in the bundle, not as a string extra.
		localBundle.putSerializable("html", this.fragment.info.getHtml());
		localIntent.putExtras(localBundle);
		this.fragment.getActivity().startActivity(localIntent);
	}
}
