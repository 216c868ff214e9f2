/*
 * Opens HtmlviewActivity on click with a fixed title and the group info's extra HTML in the "html"
 * extra, so the fragment's groupInfo must be set before the view can be clicked.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RulesClickListener implements View.OnClickListener {
	final QuestionActivityFragment fragment;

	RulesClickListener(QuestionActivityFragment question) {
		this.fragment = question;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(this.fragment.getActivity(),
				HtmlviewActivity.class);
		intent.putExtra("title", "活动规则和中奖名单");
		Bundle bundle = new Bundle();
		bundle.putSerializable("html",
				this.fragment.groupInfo.getExtHtml());
		intent.putExtras(bundle);
		this.fragment.startActivity(intent);
	}
}
