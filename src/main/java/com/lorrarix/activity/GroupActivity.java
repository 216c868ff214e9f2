/*
 * Hosts a GroupActivityFragment for one programme activity and passes it the launching intent's
 * extras plus a fixed hint as arguments. It closes itself at once in landscape. It adds the
 * fragment, sets the title and binds the refresh button only on first creation.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class GroupActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showBackButton();
		setTitleText("节目互动");
		// 如果是横屏就自动退出
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The return skips all fragment setup, so nothing is added before the activity
			// finishes.
			finish();
			return;
		}
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// here would stack a duplicate.
		if (savedInstanceState == null) {

			GroupActivityFragment fragment = new GroupActivityFragment();

			Bundle bundle = getIntent().getExtras();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("hint", "点击上方图片可查看活动规则和中奖名单");
			fragment.setArguments(bundle);

			getSupportFragmentManager().beginTransaction()
					.add(R.id.intent_list, fragment).commit();
			// Replaces the fixed title set above; a missing extra passes null.
			setTitleText(getIntent().getStringExtra("title"));
			setRightButton(R.drawable.refresh_button,
					new GroupRefreshClickListener(this, fragment));
		}
		MobclickAgent.onEvent(this, "GroupActivity");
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
