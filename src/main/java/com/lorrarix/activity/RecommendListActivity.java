/*
 * Hosts RecommendListFragment in portrait, passing the launching intent's extras to it as
 * arguments, and reports an analytics event plus pause and resume to MobclickAgent. In landscape
 * the activity finishes at once without adding the fragment.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class RecommendListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list_activity_layout);
		View imgView = findViewById(R.id.activity_back);
		imgView.setVisibility(View.GONE);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				) {
			finish();
		} else {
			// The fragment is added only on first creation; after a recreation the fragment
			// manager restores it, and adding again would duplicate it.
			if (savedInstanceState == null) {
				RecommendListFragment fragment = new RecommendListFragment();
				Bundle arguments = getIntent().getExtras();
				fragment.setArguments(arguments);
				getSupportFragmentManager().beginTransaction().add(R.id.recommend_fragment, fragment).commit();
			}
			MobclickAgent.onEvent(this, "RecommendListActivity");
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
