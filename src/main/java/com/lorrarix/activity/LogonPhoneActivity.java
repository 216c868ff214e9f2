/*
 * Signs in with a phone number and a verification code. startPhoneLogin records the number and
 * runs PhoneLogonTask with the number and code, and handleLoginResult takes the outcome. A
 * non-empty phone token opens RegisterActivity with that token and the number. Otherwise the
 * token, secret and profile go into TokenStore, LOGIN_BROCAST is sent and the screen finishes.
 * countdown holds the value that resetCountdown sets to 60, and onPause clears pending messages
 * from timerHandler.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Account;
import com.lorrarix.bean.Oauth;
import com.lorrarix.bean.User;
import com.lorrarix.api.TokenStore;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.regex.Pattern;

public class LogonPhoneActivity extends BaseActivity implements View.OnFocusChangeListener {
	/**
	 * Seconds value for the code-request wait; resetCountdown puts it back to 60.
	 */
	int countdown;
	EditText phoneEdit;
	/**
	 * Filled by startPhoneLogin from the field as typed, and later copied into the registration
	 * bundle.
	 */
	String phoneNumber;
	Button sendCodeButton;
	Handler timerHandler;
	private ImageLoader taskRunner;
	private Button nextButton;
	private String pendingToken;
	EditText codeEdit;
	/**
	 * Registered once, the first time a phone token comes back, and reused after that.
	 */
	BroadcastReceiver loginReceiver;
	String loginType;

	// Handles the result of a phone login.
	static void handleLoginResult(LogonPhoneActivity activity, int code, Account account) {
		if(code == 0) {
			String phoneToken = account.getPhoneToken();
			// A null token and an empty token both count as no token and lead to the normal
			// sign-in branch.
			if(phoneToken != null && phoneToken.length() > 0) {
				// a phone token leads on to registration
				if(activity.loginReceiver == null) {
					activity.loginReceiver = new PhoneLogonFinishReceiver(activity);
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
					activity.registerReceiver(activity.loginReceiver, filter);
				}
				Intent intent = new Intent(activity, RegisterActivity.class);
				activity.loginType = "com.lorrarix.login.type.phone";
				intent.putExtra("LogonActivity.extra.logintype", activity.loginType);
				Bundle bundle = new Bundle();
				// The profile keys are present but set to null; only the phone token and the
				// number carry values.
				bundle.putString("photourl", null);
				bundle.putString("nickname", null);
				bundle.putString("gender", null);
				bundle.putString("bio", null);
				bundle.putString("phonetoken", phoneToken);
				bundle.putString("phone", activity.phoneNumber);
				intent.putExtra("RegisterActivity.extra.account", bundle);
				activity.startActivity(intent);
			}
			else {
				// Matches LogonActivity's success path: every field is set before commit(), then
				// the current user is set and the broadcast sent.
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
		}
		else {
			// Any non-zero code shows this one fixed message; the code itself is not displayed.
			ToastUtils.show(activity,
					"\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u767b\u9646\u7801\u662f\u5426\u6b63\u786e");
		}
	}

	static boolean isPhoneNumberValid(LogonPhoneActivity activity) {
		// After trimming, the number must start with one of the listed three-digit prefixes and
		// continue with exactly 8 digits, 11 digits in all: 13812345678 matches, while 14612345678
		// (prefix not listed) and 1381234567 (10 digits) fail.
		String number = activity.phoneEdit.getText().toString().trim();
		return Pattern.compile("^(130|131|132|133|134|135|136|137|138|139|145|147|150|151|152|153|155|156|157|158|159|180|181|182|183|184|185|186|187|188|189)\\d{8,8}$")
				.matcher(number).matches();
	}

	/**
	 * Returns the new value, 60, so a caller can reset and read the count in one step.
	 */
	static int resetCountdown(LogonPhoneActivity activity) {
		activity.countdown = 60;
		return 60;
	}

	static void startPhoneLogin(LogonPhoneActivity activity) {
		// Concatenating with the empty string turns the Editable into a String; unlike
		// isPhoneNumberValid, this text is not trimmed.
		activity.phoneNumber = "" + activity.phoneEdit.getText();
		// The task receives the phone number first and the typed code second.
		new PhoneLogonTask(activity, (byte) 0).execute(new String[]{activity.phoneNumber, "" + activity.codeEdit.getText()});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.logonphone);
		MobclickAgent.onEvent(this, "LogonPhoneActivity");
		this.taskRunner = this.getServices();
		this.pendingToken = null;
		this.codeEdit = (EditText)this.findViewById(R.id.vcode_edit);
		this.phoneEdit = (EditText)this.findViewById(R.id.mobile_edit);
		this.sendCodeButton = (Button)this.findViewById(R.id.verifybtn);
		this.codeEdit.setOnFocusChangeListener(this);
		this.phoneEdit.setOnFocusChangeListener(this);
		this.sendCodeButton.setFocusable(true);
		this.sendCodeButton.setEnabled(true);
		this.sendCodeButton.setOnClickListener(new RequestCodeClickListener(this));
		// Created before any click can use it, since onPause calls removeMessages on it.
		this.timerHandler = new CountdownHandler(this);
		this.nextButton = (Button)this.findViewById(R.id.submit);
		this.nextButton.setFocusable(true);
		this.nextButton.setOnClickListener(new LoginClickListener(this));
		this.bindBackButton();
		this.setTitleText("\u624b\u673a\u767b\u9646");
		this.setRightIcon(R.drawable.post_confirmbtnstatus, new LoginClickListener2(this));
		this.phoneEdit.requestFocus();
		// ShowKeyboardTask runs 998 ms later on the Timer's own thread, after focus has been
		// requested for the phone field.
		new Timer().schedule(new ShowKeyboardTask(this), 998);
	}

	public void onFocusChange(View view, boolean hasFocus) {
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Removes pending messages whose what is 0 from the countdown handler while the screen is
		// paused.
		this.timerHandler.removeMessages(0);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
