/*
 * Opens HtmlviewActivity to show the activity rules. The click builds an intent titled with the
 * rules caption and passes the bean's extra HTML as the serializable "html" extra.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.bean.ActivityBean;

final class RulesClickListener2 implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    final ActivityBean ruleBean;
    RulesClickListener2(ActivityEventRealTimeFragment fragment, ActivityBean bean)
    { this.fragment = fragment; ruleBean = bean; }
    
	public final void onClick(View v) {
		// fragment.getActivity() is used as the intent's context, so the fragment must still be
		// attached when the click arrives.
		Intent webIntent = new Intent(fragment.getActivity(), HtmlviewActivity.class);
		webIntent.putExtra("title", "活动规则");
		Bundle myBundle = new Bundle();
		myBundle.putSerializable("html", ruleBean.getExtHtml());
		webIntent.putExtras(myBundle);
		fragment.startActivity(webIntent);
	}
}
