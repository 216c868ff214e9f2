/*
 * Hosts the sliding-menu shell, with LeftMenuFragment behind the content and the menu switching
 * content fragments such as "home". It stores itself in YLYApplication.mainActivity and loads the
 * item list at start when TokenStore reports a login. Activity results are routed to the fragment
 * in the container. Back closes an open menu, then returns to home, then needs two presses to
 * exit. When the activity pauses while finishing, it clears the shared YLYApplication fields and
 * marks onDestroy to kill the process.
 */
package com.lorrarix.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.push.AlarmReceiver;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.api.TokenStore;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity {
	Handler handler;
	private boolean killOnDestroy;
	private LeftMenuFragment leftMenu;
	/**
	 * Counts back presses on the home screen: 0 before the first, 1 after it.
	 */
	int backPressCount;

	/**
	 * Sets the count to 0 and returns that value.
	 */
	static int resetBackPressCount(MainActivity activity) {
		activity.backPressCount = 0;
		return 0;
	}

	/**
	 * Slides the menu away so the content shows.
	 */
	public final void closeMenu() {
		showContent();
	}

	/**
	 * The title bar's menu button: opens or closes the left menu.
	 */
	public final void refresh() {
		toggle();
	}

	/**
	 * 1 while a content fragment loads, 2 when it is done: the window's busy indicator.
	 */
	public final void setRefreshState(int state) {
		setProgressBarIndeterminateVisibility(state == 1);
	}

	public final HomeTabFragment getHomeFragment() {
		return (HomeTabFragment)this.getSupportFragmentManager().findFragmentByTag("home");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to whichever fragment is in the container at that moment.
		Fragment f = this.getSupportFragmentManager().findFragmentById(R.id.container);
		if(f == null) {
			Log.w("MainActivity", "Activity result no fragment exists");
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			// The support library packs a fragment index into the upper 16 bits of the request
			// code, and masking with 65535 keeps the fragment's own code: 0x10005 gives 5.
			f.onActivityResult(requestCode & 65535, resultCode, data);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.slidingcontent);
		View menuView = this.getLayoutInflater().inflate(R.layout.slidingleft, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		this.setBehindContentView(menuView);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		this.leftMenu = new LeftMenuFragment();
		// The menu fragment is added into the behind view each time the activity is created.
		fragmentManager.beginTransaction().add(R.id.slidingleft, this.leftMenu).commit();
		this.setSlidingActionBarEnabled(false);
		SlidingMenu menu = this.getSlidingMenu();
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.25f);
		menu.setTouchModeAbove(1);
		YLYApplication.mainActivity = this;
		this.backPressCount = 0;
		this.handler = new Handler();
		// The item list is loaded only when TokenStore reports a logged-in user.
		if(TokenStore.getInstance(this).isLoggedIn()) {
			new ItemListLoadTask(this, ((byte)0)).execute(new Void[0]);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if(this.killOnDestroy) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open menu, next returns to home, and only on home counts toward
			// exit.
			if(this.getSlidingMenu().isMenuShowing()) {
				this.showContent();
			}
			else if(this.leftMenu.hasTitleBar() != this.getHomeFragment()) {
				this.leftMenu.showFragment("home");
			}
			else {
				// The first press shows a fixed toast and posts DelayedCheckRunnable one second
				// later; a press while the count is 1 finishes the activity.
				switch(this.backPressCount) {
				case 0: {
					++this.backPressCount;
					ToastUtils.show(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
					this.handler.postDelayed(new DelayedCheckRunnable(this), 1000);
					break;
				}
				case 1: {
					this.finish();
					break;
				}
				}
			}

			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	public void onNewIntent(Intent intent) {
		String to = intent.getStringExtra("goto");
		// "reme" and "atme" in any case open the message tab on home, "recomm" switches to home
		// and calls hasTitleBar on it, and other values do nothing; the "goto" extra must be
		// present.
		if(to.equalsIgnoreCase("reme") || to.equalsIgnoreCase("atme")) {
			if(this.leftMenu.hasTitleBar() != this.getHomeFragment()) {
				this.leftMenu.showFragment("home");
			}

			this.getHomeFragment().showMsgTab();
		}
		else if(to.equalsIgnoreCase("recomm")) {
			if(this.leftMenu.hasTitleBar() != this.getHomeFragment()) {
				this.leftMenu.showFragment("home");
			}

			this.getHomeFragment().hasTitleBar();
		}
	}

	protected void onPause() {
		super.onPause();
		// Finishing is already known here, so the shared static fields are cleared early, and the
		// process kill waits until onDestroy has run super.onDestroy().
		boolean finishing = this.isFinishing();
		if(finishing) {
			this.killOnDestroy = true;
			YLYApplication.mainActivity = null;
			YLYApplication.currentUser = null;
		}
	}

	protected void onResume() {
		super.onResume();
		// Each resume cancels any alarm set with an equal PendingIntent for AlarmReceiver, and the
		// notification whose id is R.drawable.icon.
		PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 134217728);
		AlarmManager alarmManager = (AlarmManager)this.getSystemService("alarm");
		alarmManager.cancel(broadcast);
		((NotificationManager)this.getSystemService("notification")).cancel(R.drawable.icon);
	}
}
