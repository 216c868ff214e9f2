/*
 * Drives sign-in through Weibo, QQ or phone buttons, and takes the Weibo and QQ outcomes in
 * handleLoginResult. Code 0 saves the token, secret and profile in TokenStore, sets
 * YLYApplication.currentUser, broadcasts LOGIN_BROCAST and finishes. Code 50100 opens
 * RegisterActivity, and any other code shows an error toast. onClick records loginType before each
 * third-party login, and onActivityResult uses it to route the platform result to the matching
 * manager. The login receiver is registered at most once, before registration or phone login
 * opens, and is unregistered in onDestroy.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Account;
import com.lorrarix.bean.Oauth;
import com.lorrarix.bean.User;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.config.WeiboLoginManager;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

/**
 * Login screen offering Weibo, QQ and phone sign-in. Every success path ends in the same
 * "com.lorrarix.login.LOGIN_BROCAST" broadcast, which the other screens listen for.
 */
public class LogonActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Set only by registerLoginReceiver and cleared in onDestroy; its null state is what stops the
	 * receiver from being registered twice.
	 */
	BroadcastReceiver loginReceiver;
	private Handler handler;
	private QqLoginManager qqLogin;
	private WeiboLoginManager weiboLogin;
	/**
	 * Holds the sina or qq type string, written by onClick before a login starts; onActivityResult
	 * uses it to pick a manager, and it is passed on to RegisterActivity.
	 */
	String loginType;
	/**
	 * Handed to RegisterActivity as its account extra when the server answers 50100.
	 */
	Bundle accountBundle;
	
	private TextView tipText;
	private Button weiboButton, qqButton, phoneButton;

	// Handles the result of a Weibo or QQ login.
	static void handleLoginResult(LogonActivity activity, int code, Account account) {
		// On success the stored values come from the account's oauth and user, and commit() runs
		// only after every field has been set.
		if(code == 0) {
			User user = account.getUser();
			Oauth oauth = account.getOauth();
			TokenStore store = TokenStore.getInstance(activity);
			store.putString("accesstoken", oauth.getToken());
			store.putString("accesssecret", oauth.getSecret());
			store.setUserId(user.getId());
			store.setPhotoUrl(user.getProfile().getPhotoUrl());
			store.setGender(user.getGender());
			store.setNickname(user.getProfile().getNickname());
			store.setBio(user.getBio());
			store.setVerified(user.isVerified());
			// The Weibo and QQ bindings are optional, so their uids are stored only when the
			// binding is present.
			if(user.getWeiboBinding() != null) {
				store.setWeiboId(user.getWeiboBinding().getUid());
			}
			if(user.getQqBinding() != null) {
				store.setQqId(user.getQqBinding().getUid());
			}
			store.commit();
			YLYApplication.currentUser = user;
			Intent intent = new Intent("com.lorrarix.login.LOGIN_BROCAST");
			activity.getApplicationContext().sendBroadcast(intent);
			activity.finish();
		}
		else if(code == 50100) {
			// continue with registration
			activity.registerLoginReceiver();
			Intent intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("LogonActivity.extra.logintype", activity.loginType);
			intent.putExtra("RegisterActivity.extra.account", activity.accountBundle);
			activity.startActivity(intent);
		}
		else {
			ToastUtils.showError(activity, code);
		}
	}

	/**
	 * Sends the same LOGIN_BROCAST as a successful login and then finishes; onKeyDown calls it for
	 * the back key, so listeners get that broadcast on back as well.
	 */
	final void buildHeaderBar() {
		Intent intent = new Intent("com.lorrarix.login.LOGIN_BROCAST");
		this.getApplicationContext().sendBroadcast(intent);
		this.finish();
	}

	final void registerLoginReceiver() {
		if(this.loginReceiver == null) {
			this.loginReceiver = new LogonFinishReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
			this.registerReceiver(this.loginReceiver, filter);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the manager for the last chosen login type gets the result; before any button is
		// tapped, loginType is null and nothing is forwarded.
		if("com.lorrarix.login.type.sina".equals(this.loginType) && this.weiboLogin != null) {
			this.weiboLogin.onActivityResult(requestCode, resultCode, data);
		}

		if("com.lorrarix.login.type.qq".equals(this.loginType) && this.qqLogin != null) {
			this.qqLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.logon_sina: {
			MobclickAgent.onEvent(this, "Count_WeiboLogin");
			this.loginType = "com.lorrarix.login.type.sina";
			// Weibo answers through TokenLogonCallback, while QQ below answers through
			// PasswordLogonCallback.
			this.weiboLogin.login(new TokenLogonCallback(this));
			return;
		}
		case R.id.logon_tencent: {
			MobclickAgent.onEvent(this, "Count_QQLogin");
			this.loginType = "com.lorrarix.login.type.qq";
			this.qqLogin.login(new PasswordLogonCallback(this));
			return;
		}
		case R.id.logon_phone: {
			MobclickAgent.onEvent(this, "Count_PhoneLogin");
			// The receiver is registered before LogonPhoneActivity opens, because that screen's
			// success path sends LOGIN_BROCAST.
			this.registerLoginReceiver();
			this.startActivity(new Intent(this, LogonPhoneActivity.class));
		}
		default: {
			return;
		}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.logon_withoutlocallogon);
		this.handler = new Handler();
		// Both managers are built here, so onClick and onActivityResult can dereference them from
		// this point on.
		this.qqLogin = new QqLoginManager(this);
		this.weiboLogin = new WeiboLoginManager(this);
		View background = this.findViewById(R.id.logon);
		// The background bitmap is decoded from the raw drawable stream and then wrapped in a
		// BitmapDrawable.
		InputStream stream = this.getResources().openRawResource(R.drawable.without_logon_bg);
		background.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeStream(stream)));
		this.tipText = (TextView)this.findViewById(R.id.logontips);
		this.tipText.setText(this.getString(R.string.logon_tips));
		this.weiboButton = (Button)this.findViewById(R.id.logon_sina);
		this.qqButton = (Button)this.findViewById(R.id.logon_tencent);
		this.phoneButton = (Button)this.findViewById(R.id.logon_phone);
		this.weiboButton.setOnClickListener(this);
		this.qqButton.setOnClickListener(this);
		this.phoneButton.setOnClickListener(this);
		this.setLeftAction(new LogonButtonClickListener(this));
		MobclickAgent.onEvent(this, "LogonActivity");
	}

	protected void onDestroy() {
		// Unregisters the receiver and clears the field, so a registration made during this
		// screen's life does not outlive it.
		if (this.loginReceiver != null) {
			this.unregisterReceiver(this.loginReceiver);
			this.loginReceiver = null;
		}
		super.onDestroy();
	}

	public void onFocusChange(View view, boolean hasFocus) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back never reaches the default handling here; it always broadcasts and finishes through
		// buildHeaderBar.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.buildHeaderBar();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
