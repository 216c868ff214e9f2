package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.Profile;
import com.lorrarix.bean.User;
import com.umeng.analytics.MobclickAgent;

/**
 * Another user's page: avatar, nickname, gender, bio, points and a button to their posts. Opened
 * with the extras userid (int) and user (the bean shown at once while the page reloads it), or
 * from an @mention link devdiv://his_profile/?id=&lt;nickname&gt;, which looks the user up by
 * nickname.
 */
public class HisUserInfoActivity extends BaseActivity {

	/**
	 * -1 means no id; the loaders run only for ids of 0 or more.
	 */
	int userId = -1;
	TextView titleView;
	private TextView nicknameView, genderView, bioView;
	private ImageView avatarView;
	HisUserInfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisuserinfo);
		bindBackButton();
		setTitleText("TA的主页");
		handler = new HisUserInfoHandler(this);

		avatarView = (ImageView) findViewById(R.id.userimage);
		nicknameView = (TextView) findViewById(R.id.nickname);
		titleView = (TextView) findViewById(R.id.usermoneyamount);
		genderView = (TextView) findViewById(R.id.usersexy);
		bioView = (TextView) findViewById(R.id.introduction);
		findViewById(R.id.taposts).setOnClickListener(new HisUserStatusClickListener(this));

		Intent intent = getIntent();
		Uri data = intent.getData();
		// A link takes precedence: the userid and user extras are then ignored.
		if (data != null) {
			// The link's id parameter holds a nickname, not a numeric id.
			new HisUserByNameLoader(this, (byte) 0).execute(new String[] {data.getQueryParameter("id")});
			return;
		}
		userId = intent.getIntExtra("userid", -1);
		User user = (User) intent.getSerializableExtra("user");
		if (user != null) {
			// The passed bean is shown at once; the loader below replaces it.
			showUser(user);
		}
		if (userId >= 0) {
			new HisUserByIdLoader(this, (byte) 0).execute(new Integer[] {Integer.valueOf(userId)});
			new HisUserScoreLoader(this, (byte) 0).execute(new String[] {String.valueOf(userId)});
		}
	}

	/** Fills the page from the user. */
	final void showUser(User user) {
		nicknameView.setText(user.getNickname());
		Profile profile = user.getProfile();
		if (profile != null) {
			String gender = profile.getGender();
			// "M" and "F" map to male and female; anything else, null included, shows as
			// undisclosed.
			genderView.setText("M".equals(gender) ? "性别：男" : "F".equals(gender) ? "性别：女" : "性别：保密");
			// A null bio still clears the field.
			bioView.setText(profile.getBio() == null ? "" : profile.getBio());
			// Without an avatar URL the image view keeps what it showed.
			if (profile.getAvatarMiddleUrl() != null) {
				getServices().displayImage(profile.getAvatarMiddleUrl(), avatarView);
			}
		}
		// A user looked up by nickname is shown once, and only now is their id known.
		if (getIntent().getData() != null) {
			new HisUserScoreLoader(this, (byte) 0).execute(new String[] {String.valueOf(user.getId())});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
