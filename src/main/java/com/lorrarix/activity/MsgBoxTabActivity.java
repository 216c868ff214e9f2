/*
 * Hosts a MsgBoxTabFragment in the tab host container in portrait, passing the launch intent's
 * extras as the fragment's arguments. Pause and resume are reported to MobclickAgent. In landscape
 * it finishes immediately without adding the fragment.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class MsgBoxTabActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_top_tab_host);
		
        // never show the header view here
		findViewById(R.id.header_generic).setVisibility(View.GONE);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	// In landscape mode just finish
	    	finish();
		} else {
			// Added only on a fresh start; after recreation the fragment manager restores the
			// existing fragment, so adding it again would stack a duplicate.
			if (savedInstanceState == null) {		
				MsgBoxTabFragment newFragment = new MsgBoxTabFragment();
				newFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(R.id.tab_host_container, newFragment).commit();
			}
			MobclickAgent.onEvent(this, "MsgBoxTabActivity");
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
