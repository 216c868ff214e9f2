/*
 * Shows a registration form prefilled from the account bundle in the launching intent: a photo URL
 * for the image loader, a phone token and number, a nickname placed in the account field, and a
 * gender that checks one of three radio buttons. The password row is hidden when the token store
 * already holds a phone token. The static validators read the form fields directly; submitting
 * goes through RegisterSubmitClickListener and the policy link through
 * RegisterServiceClickListener.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class RegisterActivity extends AddressFormActivity implements View.OnFocusChangeListener {
	EditText nicknameInput;
	EditText passwordInput;
	EditText accountInput;
	private String emptyText = "";
	private Button submitButton;
	
	
	RadioButton maleButton;
	RadioButton femaleButton;
	private RadioButton unknownGenderButton;
	CheckBox agreeCheckBox;
	String loginType;
	Bundle accountExtras;
	ImageLoader imageLoader;

	private boolean nicknameValid = false;
	private boolean passwordValid = false;
	private boolean emailValid = false;
	String phoneToken;
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		MobclickAgent.onEvent(this,"RegisterActivity");
		imageLoader = getServices();

		loginType = getIntent().getStringExtra("LogonActivity.extra.logintype");
		// The intent must carry this bundle, because its values are read below without a null
		// check.
		accountExtras = getIntent().getBundleExtra("RegisterActivity.extra.account");
		String pictureUrl = accountExtras.getString("photourl");
		phoneToken = accountExtras.getString("phonetoken");
		phoneNumber = accountExtras.getString("phone");
		if (pictureUrl != null) {
			this.imageLoader.load(pictureUrl);
		}
		nicknameInput = (EditText) findViewById(R.id.registerNicknameInput);
		passwordInput = (EditText) findViewById(R.id.registerPasswordInput);
		accountInput = (EditText) findViewById(R.id.registerAccountInput);
		TokenStore ts = TokenStore.getInstance(this);
		// A stored phone token hides the whole password row.
		if (ts.getPhoneToken() !=null){
			findViewById(R.id.registerPasswordLayout).setVisibility(View.GONE);
		}
		// The bundle's "nickname" value fills the account field, not nicknameInput.
		String account = accountExtras.getString("nickname");
		accountInput.setText(account);
		nicknameInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);
		accountInput.setOnFocusChangeListener(this);

		maleButton = (RadioButton) findViewById(R.id.registerMaleButton);
		femaleButton = (RadioButton) findViewById(R.id.registerFemaleButton);
		unknownGenderButton = (RadioButton) findViewById(R.id.registerUnknownGenderButton);
		
		agreeCheckBox = (CheckBox) findViewById(R.id.registerAgreeCheckBox);

		TextView servicePolicy = (TextView) this
				.findViewById(R.id.tv_service_policy);

		String policy = "摇乐摇使用协议";
		SpannableString content2 = new SpannableString(policy);

		content2.setSpan(new UnderlineSpan(), 0, policy.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		servicePolicy.setText(content2);

		servicePolicy.setOnClickListener(new RegisterServiceClickListener(this));
		
		
		String gender = accountExtras.getString("gender");
		if (!TextUtils.isEmpty(gender)) {
			// "m".endsWith(gender) is true only for "m", since an empty gender never gets here. So
			// "male" or "female" falls through to the unknown button.
			if ("m".endsWith(gender) || "男".equals(gender)) {
				maleButton.setChecked(true);
			} else if ("f".endsWith(gender) || "女".equals(gender)) {
				femaleButton.setChecked(true);
			} else {
				unknownGenderButton.setChecked(true);
			}
		} else {
			unknownGenderButton.setChecked(true);
		}

		submitButton = (Button) findViewById(R.id.btnRegisterSubmit);
		submitButton.setFocusable(true);
		submitButton.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this));

	}

	static boolean validateNickname(RegisterActivity rac) {
		boolean valid = Pattern.compile("^[A-Z0-9a-z_\u4e00-\u9fa5]{2,30}$")
				.matcher(rac.accountInput.getText().toString().trim())
				.matches();
		return valid;
	}

	/**
	 * The text is not trimmed, so spaces count toward the minimum of 6; "12345 " passes.
	 */
	static boolean validatePassword(RegisterActivity rac) {
		boolean valid = rac.passwordInput.getText() != null
				&& rac.passwordInput.getText().toString().length() >= 6;

		return valid;
	}

	static boolean validateEmail(RegisterActivity rac) {
		final String regex = "^[a-zA-Z0-9!#$%&\\'*+\\\\/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&\\'*+\\\\/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$";
		boolean valid = Pattern.compile(regex)
				.matcher(rac.nicknameInput.getText().toString().trim())
				.matches();
		return valid;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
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
