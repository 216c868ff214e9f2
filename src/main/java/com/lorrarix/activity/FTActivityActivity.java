/*
 * In landscape the activity finishes at once and logs no event. In portrait it adds an
 * FTActivityFragment, with the intent's extras as its arguments, to the content container, and it
 * records the analytics event.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

public class FTActivityActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			finish();
		} else {
			// The fragment is added only on a fresh start; after recreation the fragment manager
			// restores the earlier one, so adding again would stack a duplicate.
			if (savedInstanceState==null) {
				FTActivityFragment content = new FTActivityFragment();
				content.setArguments(this.getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
			}
			MobclickAgent.onEvent(this, "FTActivityActivity");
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
