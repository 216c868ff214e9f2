/*
 * Collects the details for a VIP upgrade: real name, nickname, a birthday chosen with a date
 * picker, gender and phone number, with a button that sends a verification code. onCreate prefills
 * the form from the profile of YLYApplication.currentUser. When TokenStore already holds a phone
 * token, it hides the info and phone sections. Static helpers read the activity's fields:
 * isValidPhone and isValidRealName check input, and submitVipInfo starts VipUpgradeTask or
 * VipUpgradeBindTask depending on that token. year, month and day hold the date picker's start
 * date.
 */
package com.lorrarix.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.MessageUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 绑定手机
 */
public class VerifyVIPActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Start values for the date picker. month is zero-based like Calendar, so June is 5.
     */
    int year;
    int month;
    int day;

    private RelativeLayout vipInfoLayout;

    private RelativeLayout phoneLayout;

    EditText realNameEdit;
    EditText nicknameEdit;
    Button birthdayButton;
    DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateSetListener(this);
    RadioButton maleButton;
    RadioButton femaleButton;
    EditText phoneEdit;
    Button sendCodeButton;
    Handler handler;
    int countdown;
    private Button closeButton;

    private TextView agreementText;

    TokenStore account;
    private ImageLoader titleBarHelper;
    private String cachedValue;

    /**
     * Trims the text, then requires one of the listed three-digit prefixes followed by exactly 8
     * digits, 11 digits in all. For example, 13812345678 passes, while 12012345678 and 1381234567
     * fail.
     */
    static boolean isValidPhone(VerifyVIPActivity activity) {
        String phone = activity.phoneEdit.getText().toString().trim();
        return Pattern.compile("^(130|131|132|133|134|135|136|137|138|139|145|147|150|151|152|153|155|156|157|158|159|180|181|182|183|184|185|186|187|188|189)\\d{8,8}$")
                .matcher(phone).matches();
    }

    static boolean isValidRealName(VerifyVIPActivity activity) {
        String name = activity.realNameEdit.getText().toString().trim();
        // After trimming, the name must be 2 to 30 characters. Each must be an ASCII letter,
        // digit, underscore or CJK ideograph from U+4E00 to U+9FA5, so inner spaces fail.
        return Pattern.compile("^[A-Z0-9a-z_\u4e00-\u9fa5]{2,30}$").matcher(name).matches();
    }

    // Requires a gender; with a bound phone the profile is updated, otherwise the phone is verified too
    static void submitVipInfo(VerifyVIPActivity activity) {
        String gender;
        // Male is checked first. With neither button checked, the user gets a prompt and no task
        // starts.
        if (activity.maleButton.isChecked()) {
            gender = "M";
        } else {
            if (!activity.femaleButton.isChecked()) {
                MessageUtils.show(activity, "可否透露下您的性别呀，谢~");
                return;
            }
            gender = "F";
        }
        // With a phone token, the upgrade sends the access and phone tokens; without one, it sends
        // the phone and nickname for binding. Real name, birthday text and gender sit in the last
        // three positions in both cases.
        if (activity.account.getPhoneToken() != null) {
            new VipUpgradeTask(activity)
                    .execute(new String[]{activity.account.getAccessToken(), activity.account.getPhoneToken(),
                    "" + activity.realNameEdit.getText(), "" + activity.birthdayButton.getText(), gender});
        } else {
            new VipUpgradeBindTask(activity)
                    .execute(new String[]{"" + activity.phoneEdit.getText(), "" + activity.nicknameEdit.getText(),
                    "" + activity.realNameEdit.getText(), "" + activity.birthdayButton.getText(), gender});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_verify_phone);

        MobclickAgent.onEvent(VerifyVIPActivity.this,
                "VerifyVIPActivity");

        titleBarHelper = getServices();

        cachedValue = null;
        vipInfoLayout = (RelativeLayout) findViewById(R.id.vipInfoLayout);
        phoneLayout = (RelativeLayout) findViewById(R.id.phoneLayout);
        realNameEdit = (EditText) findViewById(R.id.realNameText);
        nicknameEdit = (EditText) findViewById(R.id.nicknameText);
        birthdayButton = (Button) findViewById(R.id.birthdayText);
        phoneEdit = (EditText) findViewById(R.id.phoneText);
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);

        realNameEdit.setOnFocusChangeListener(this);
        nicknameEdit.setOnFocusChangeListener(this);
        birthdayButton.setOnFocusChangeListener(this);
        birthdayButton.setClickable(true);
        birthdayButton.setOnClickListener(new DatePickerClickListener(this));
        phoneEdit.setOnFocusChangeListener(this);

        account = TokenStore.getInstance(this);

        // These sections are hidden when a phone token exists, and the phone field is prefilled
        // only when none exists.
        if (account.getPhoneToken() != null) {
            vipInfoLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            findViewById(R.id.hongbaoText).setVisibility(View.VISIBLE);
            findViewById(R.id.hongbaoRightText).setVisibility(View.GONE);
        } else {
            phoneEdit.setText(YLYApplication.currentUser.getProfile().getPhone());
        }

        if (!TextUtils.isEmpty(YLYApplication.currentUser.getProfile().getBirthday())) {
            birthdayButton.setText(YLYApplication.currentUser.getProfile().getBirthday());
            // Expects three numeric dash-separated parts, year first. A month part of 07 becomes
            // 6. Fewer parts or non-numeric parts throw here.
            String[] birthday = YLYApplication.currentUser.getProfile().getBirthday().split("-");
            year = Integer.valueOf(birthday[0]);
            month = Integer.valueOf(birthday[1]) - 1;
            day = Integer.valueOf(birthday[2]);
        } else {
            // Without a profile birthday, the picker starts 27 years before the current year, on
            // the 15th of June (month 5).
            year = Calendar.getInstance().get(Calendar.YEAR) - 27;
            month = 5;
            day = 15;
        }


        maleButton = (RadioButton) findViewById(R.id.maleButton);
        femaleButton = (RadioButton) findViewById(R.id.femaleButton);
        // Gender is preset only for "M" or "F". Any other value leaves both buttons unchecked, and
        // submitVipInfo then asks the user for a gender.
        if ("M".equals(YLYApplication.currentUser.getProfile().getGender())) {
            maleButton.setChecked(true);
        } else if ("F".equals(YLYApplication.currentUser.getProfile().getGender())) {
            femaleButton.setChecked(true);
        }

        sendCodeButton.setFocusable(true);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        handler = new CountdownHandler2(this);


        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setFocusable(true);
        // This button and the right header icon use separate submit listener classes.
        closeButton.setOnClickListener(new VerifyFormSubmitListener(this));

        agreementText = (TextView) findViewById(R.id.skip);
        agreementText.setFocusable(true);
        agreementText.setOnClickListener(new VerifyFinishClickListener(this));

        bindBackButton();
        setTitleText("升级VIP");
        setRightIcon(R.drawable.header_button_ok, new VerifyFormSubmitAltListener(this));

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        // Drops pending messages with what 0 so CountdownHandler2 gets none while paused; onResume
        // does not post a new one.
        handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

    }

}
