/*
 * Lets the user view and edit their profile: avatar from the camera or the gallery, nickname,
 * phone, bio, gender, birthday and a province/city region chosen on two wheels. onCreate sets up
 * the image loader, the district database and the handler. onCreateView inflates the views,
 * registers this fragment as click, focus and checked listener, and starts the tasks that load
 * points and the user; bindUser then copies a User's values into the views. After each edit
 * handled here, isProfileChanged compares the views with the loaded profile, and the save button
 * is shown only when something differs.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Profile;
import com.lorrarix.bean.User;
import com.lorrarix.bean.VoteStat;
import com.lorrarix.database.DistrictDatabase;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The user the change check compares against; the listeners below skip that check while it is
	 * null.
	 */
	User user;

	private ImageLoader imageLoader;
	private DatePickerDialog.OnDateSetListener birthdaySetListener;

	/**
	 * Birthday parts in the form DatePickerDialog and Calendar use, with the month zero-based
	 * (January is 0); they seed the date picker and are compared with the birthday button's text.
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;

	RadioButton maleRadio;
	RadioButton femaleRadio;
	private RadioButton secretRadio;

	EditText nicknameEdit;
	EditText bioEdit;
	EditText phoneEdit;
	private EditText addressEdit;

	Button birthdayButton;

	private ImageView vipBadge;

	/**
	 * Provinces shown on the province wheel, indexed by its current item; each entry's id is used
	 * to query that province's districts.
	 */
	List<VoteStat> cityList;
	/**
	 * Selected district id, with 0 meaning no region; it is compared with the profile's district
	 * id to detect a region change.
	 */
	int cityCode = 0;

	DistrictDatabase regionRepository;

	private Dialog regionDialog;

	private View regionPickerView;

	WheelView provinceWheel;
	WheelView cityWheel;

	OnWheelScrollListener wheelListener;
	TextWatcher textWatcher;

	RelativeLayout genderLayout;
	RelativeLayout birthdayLayout;
	TextView genderLabel;
	private TextView birthdayLabel;

	Button pointsButton;

	private Button regionButton;

	private Button upgradeButton;

	Button saveButton;
	/**
	 * Set when a new avatar image is shown; isProfileChanged reports a change while it is true,
	 * and resetAvatarChanged clears it.
	 */
	boolean avatarChanged;

	private ImageView avatarView;

	private final int signatureLimit = 140;

	private Handler refreshHandler;

	/**
	 * cityIndex is the province wheel position read in updateCityWheel; cityIds holds the district
	 * ids parallel to the city wheel's names, so a city wheel position maps straight to an id.
	 */
	int cityIndex;
	int[] cityIds;
	
	private String cameraImagePath;

	public UserInfoFragment() {
		// Each listener gets a reference to this fragment so its callbacks can update the
		// fragment's fields and views.
		this.wheelListener = new UserInfoWheelListener(this);
		this.textWatcher = new UserInfoTextWatcher(this);
		this.birthdaySetListener = new UserInfoDateSetListener(this);
	}

	// ASCII characters count as half a character, everything else as one
	static long calculateTextLength(CharSequence text) {
		// The half-unit sum is rounded with Math.round, so an odd ASCII count rounds up: "abc"
		// sums to 1.5 and returns 2, and "ab中" sums to 0.5 + 0.5 + 1.0 = 2.0 and returns 2. The
		// NUL character and every character from DEL (0x7F) upward count as a full unit.
		double length = 0.0;
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (ch > '\0' && ch < '\u007f') {
				length += 0.5;
			} else {
				length += 1.0;
			}
		}
		return Math.round(length);
	}

	/**
	 * Decodes the image file and rotates it upright by its EXIF orientation tag, read as 1 when
	 * missing; orientations other than 90, 180 or 270 leave the angle at 0. Any exception, such as
	 * an unreadable file, yields null.
	 */
	private static Bitmap decodeRotatedBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			File imageFile = new File(filePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					1);
			int angle = 0;

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				angle = 90;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				angle = 180;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				angle = 270;

			int orientation2 = angle;

			bitmap = BitmapUtils.decodeFile(filePath, 90000);
			// Rotation is applied after decoding, so for 90 and 270 degrees the returned bitmap
			// has width and height swapped.
			if (bitmap != null) {
				Matrix matrix = new Matrix();
				matrix.setRotate(orientation2);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, false);
			}
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to cameraTmp.png in the application root directory,
	 * creating the file when it is absent. An IOException ends the write without being reported,
	 * and the stream is closed in finally either way.
	 */
	private static void saveCameraTmp(Bitmap bitmap) {
		File cameraTmp = new File(YLYApplication.rootDir + File.separator + "cameraTmp.png");

		FileOutputStream fos = null;
		try {
			if (!cameraTmp.exists()) {
				cameraTmp.createNewFile();
			}
			fos = new FileOutputStream(cameraTmp);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}

	// Fills the city wheel with the districts of the selected province
	static void updateCityWheel(UserInfoFragment fragment) {
		fragment.cityIndex = fragment.provinceWheel.getCurrentItem();
		// The selected province's id picks which districts to load; names and ids fill two arrays
		// of equal length, so wheel position i maps to cityIds[i].
		List cities = fragment.regionRepository.getDistricts(fragment.getActivity(),
				((VoteStat) fragment.cityList.get(fragment.cityIndex)).getId());
		String[] names = new String[cities.size()];
		fragment.cityIds = new int[cities.size()];
		for (int index = 0; index < cities.size(); index++) {
			names[index] = ((VoteStat) cities.get(index)).getName();
			fragment.cityIds[index] = ((VoteStat) cities.get(index)).getId();
		}
		fragment.cityWheel.setViewAdapter(new StringWheelAdapter(fragment, fragment.getActivity(), names));
		// Resetting to the first city keeps the city wheel position inside the new, possibly
		// shorter, list.
		fragment.cityWheel.setCurrentItem(0);
	}

	/**
	 * An empty stored value counts as changed only when the field now holds text; otherwise any
	 * text that differs from the stored string counts, so added leading or trailing spaces make a
	 * difference.
	 */
	private static boolean isFieldChanged(EditText editText, String profileField) {
		boolean changed = false;
		if(TextUtils.isEmpty(profileField)){
			if(!TextUtils.isEmpty(editText.getText())){
				changed = true;
			}
		}else {
			if(editText.getText() == null || !profileField.equals(editText.getText().toString())){
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Center-crops to a square and scales it to 200x200. Example: 400x300 gives dx = (400 - 300)
	 * >> 1 = 50, a 300x300 crop starting at x = 50, and a scale of 200/300 down to 200x200. The
	 * input bitmap is recycled, so callers must use only the returned one.
	 */
	private static Bitmap cropAndScale(Bitmap tmpBitmap) {
		int width = tmpBitmap.getWidth();
		int height = tmpBitmap.getHeight();

		int dx = 0;
		int dy = 0;

		if (width > height) {
			dx = (width - height) >> 1;
			width = height;
		} else if (width < height) {
			dy = (height - width) >> 1;
			height = width;
		}
		
		Matrix matrix = new Matrix();

	    matrix.postScale((float) 200 / width,
	                     (float) 200 / height);

		Bitmap bitmap = Bitmap.createBitmap(tmpBitmap, dx, dy, width, height, matrix, true);
        Log.d("UserInfoFragment:CropAndScale", bitmap.getWidth() + ", " + bitmap.getHeight());

		tmpBitmap.recycle();
		return bitmap;
	}

	/**
	 * Returns whether external storage is mounted; onActivityResult uses it to choose between
	 * reading the camera image from disk and taking the bitmap carried in the result intent.
	 */
	protected static boolean hasTitleBar() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns false only when nothing differs: nickname, bio and region always, phone, gender and
	 * birthday only for unverified users, plus the avatar flag. The checks are nested, so the
	 * first difference found leads to true.
	 */
	final boolean isProfileChanged() {
		if(!isFieldChanged(nicknameEdit, user.getNickname())
				&& (user.isVerified() || !isFieldChanged(phoneEdit, user.getProfile().getPhone()))
				&& !isFieldChanged(bioEdit, user.getProfile().getBio())){
			boolean genderChanged = false;
			if(!user.isVerified()){
				// With neither radio checked the code is "U", so the computed gender is never
				// empty and an empty stored gender always counts as changed.
				String gender = maleRadio.isChecked()?"M":femaleRadio.isChecked()?"F":"U";
				String originalGender = user.getProfile().getGender();
				if(TextUtils.isEmpty(originalGender)){
					genderChanged = !TextUtils.isEmpty(gender);
				}else{
					genderChanged = !originalGender.equals(gender);
				}
			}
			if(!genderChanged && (cityCode == user.getProfile()
						.getDistrictId())){
				boolean birthdayChanged = false;
				if(!user.isVerified()){
					if(TextUtils.isEmpty(user.getProfile().getBirthday())){
						 birthdayChanged = !TextUtils.isEmpty(birthdayButton.getText());
					}
					else if(TextUtils.isEmpty(birthdayButton.getText())){
						birthdayChanged = true;
					}
					else{
						// The button text is split as year-month-day with the month made
						// zero-based, e.g. "1990-6-15" gives 1990, 5 and 15, matching the birth
						// fields.
						String[] parts = birthdayButton.getText().toString()
								.split("-");
						int year = Integer.valueOf(parts[0]);
						int month = Integer.valueOf(parts[1]) - 1;
						int day = Integer.valueOf(parts[2]);
						birthdayChanged = (birthYear != year
								|| birthMonth != month
								|| birthDay != day);
					}
				}
				if(!birthdayChanged && !avatarChanged) return false;
			}
		}
		return true;
	}

	/**
	 * Clears the avatar flag for callers outside the class and always returns false.
	 */
	static boolean resetAvatarChanged(UserInfoFragment fragment) {
		fragment.avatarChanged = false;
		return false;
	}

	public final void bindUser(User user) {
		// The runnable is queued on refreshHandler rather than run here; the rest of the method
		// fills the views directly.
		refreshHandler.post(new UserInfoInitRunnable(this));
		
		Profile profile = user.getProfile();
		// The default avatar is set first and replaced only when a large avatar URL exists, so an
		// empty URL keeps the default image.
		avatarView.setImageResource(R.drawable.avatar_default_7);
		if (!TextUtils.isEmpty(profile.getAvatarLargeUrl())) {
			imageLoader.displayImage(profile.getAvatarLargeUrl(),
					avatarView);
		}
		// birthday 
		if (!TextUtils.isEmpty(profile.getBirthday())) {
			birthdayButton.setText(profile.getBirthday());
			// The stored birthday is split the same way, e.g. "1990-06-15" sets birthYear 1990,
			// birthMonth 5 and birthDay 15 for the date picker.
			String[] parts = profile.getBirthday().split("-");
			birthYear = Integer.valueOf(parts[0]);
			birthMonth = Integer.valueOf(parts[1]) - 1;
			birthDay = Integer.valueOf(parts[2]);
		}
		// bio
		if (TextUtils.isEmpty(profile.getBio())) {
			bioEdit.setHint("这个人很懒，什么也没说");
		} else {
			bioEdit.setText(profile.getBio());
		}

		// region
		cityCode = profile.getDistrictId();
		if (profile.getDistrictId() != 0) {
			// The province id is the district id's first two digits followed by "0000": 110105
			// gives province 110000, and the button then shows both names separated by two spaces.
			String code = String.valueOf(profile.getDistrictId());
			String province = regionRepository
					.getDistrict(
							getActivity(),
							Integer.valueOf(code.substring(0, 2) + "0000"))
					.getName();
			String city = regionRepository.getDistrict(getActivity(),
					Integer.valueOf(code)).getName();
			regionButton.setText(province + "  " + city);
		} else {
			regionButton.setText(null);
		}

		// Any other gender value leaves the radios as they are.
		if ("M".equals(profile.getGender())) {
			maleRadio.setChecked(true);
		} else if ("F".equals(profile.getGender())) {
			femaleRadio.setChecked(true);
		}

		nicknameEdit.setText(user.getNickname());
		if(!user.isVerified()){
			vipBadge.setVisibility(View.GONE);
		} else {
			vipBadge.setVisibility(View.VISIBLE);
		}
		addressEdit.setText(user.getUsername());

		// Unverified users get an editable phone and the upgrade click listener; verified users
		// get a disabled phone field with a fixed label instead of the number, no upgrade button,
		// and a FetchVipProfileTask.
		if(!user.isVerified()){
			phoneEdit.setText(profile.getPhone());
			upgradeButton.setText("升级为VIP");
			upgradeButton.setVisibility(View.VISIBLE);
			upgradeButton.setOnClickListener(new UserInfoVipClickListener(this));
		} else {
			phoneEdit.setText("已绑定");
			phoneEdit.setClickable(false);
			phoneEdit.setEnabled(false);
			phoneEdit.setBackgroundResource(R.color.edit_background);
			upgradeButton.setVisibility(View.GONE);
			new FetchVipProfileTask(this).execute(new Void[0]);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The "closeActivityOnBack" argument selects the back button; with no arguments or a false
		// value the next button is shown.
		if(getArguments() != null ? getArguments().getBoolean("closeActivityOnBack") : false)
			showBackButton();
		else
			showNextButton();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the camera. It is handled only when the capture succeeded, so a cancelled
		// capture leaves an earlier temp file unused.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (hasTitleBar()) {
				// With storage mounted the camera image is read back from the temp file in the
				// root directory.
				cameraImagePath = YLYApplication.getRootDir() + "/cameraTmp.png";
				Bitmap bitmap = decodeRotatedBitmap(cameraImagePath);
				if(bitmap != null){
					// The image is cropped, shown, marked as changed and the save button
					// rechecked, and then the 200x200 result is written back to the temp file.
					bitmap = cropAndScale(bitmap);
					avatarView.setImageBitmap(bitmap);
					avatarChanged = true;
					if(user != null)
						saveButton.setVisibility(isProfileChanged() ? View.VISIBLE : View.INVISIBLE);

					saveCameraTmp(bitmap);
				}
			} else {
				// Without mounted storage the bitmap comes from the intent's "data" extra; a
				// missing intent or extras leaves the avatar unchanged.
				Bitmap bitmap = data != null && data.getExtras() != null
						? (Bitmap) data.getExtras().get("data") : null;
				if (bitmap != null) {
					bitmap = cropAndScale(bitmap);
					avatarView.setImageBitmap(bitmap);
					avatarChanged = true;
					if(user != null)
						saveButton.setVisibility(isProfileChanged() ? View.VISIBLE : View.INVISIBLE);

					saveCameraTmp(bitmap);
				}
			}
		} else if (resultCode == Activity.RESULT_OK) {
			// Only results other than request 1 reach the superclass, and of those only request 0,
			// the gallery pick, is handled here.
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case 0:
				try {
					// The picked URI is turned into a file path through the media DATA column;
					// when the query returns no cursor the URI's own path is used. Any exception,
					// such as a null intent, is printed and leaves the avatar unchanged.
					Uri mImageCaptureUri = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().managedQuery(mImageCaptureUri,
							projection, null, null, null);
					String tmp = "";
					if (cursor == null) {
						tmp = mImageCaptureUri.getPath();
					} else {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();

						tmp = cursor.getString(column_index);
					}
					Bitmap bitmap = decodeRotatedBitmap(tmp);
					if (bitmap != null) {
						bitmap = cropAndScale(bitmap);
						avatarView.setImageBitmap(bitmap);
						avatarChanged = true;
						if (user != null)
							saveButton.setVisibility(isProfileChanged() ? View.VISIBLE
									: View.INVISIBLE);

						saveCameraTmp(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean b) {
		if (user != null)
			saveButton
					.setVisibility(isProfileChanged() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			new AlertDialog.Builder(getActivity()).setItems(new String[] { "相机拍照",
					"从图库取" }, new UserInfoImagePickListener(this)).show();
			break;
		case R.id.region_btn:
			// The dialog is created once with the inflated region picker as its content and reused
			// on later clicks.
			if (regionDialog == null) {
				regionDialog = new Dialog(getActivity());
				regionDialog.setContentView(regionPickerView);
			}
			regionDialog.show();
			break;
		case R.id.cancel_btn:
			if (regionDialog != null && regionDialog.isShowing())
				regionDialog.dismiss();
			break;
		case R.id.submit_btn:
			if (regionDialog != null && regionDialog.isShowing())
				regionDialog.dismiss();
			String city = "";
			// The city name may be empty, in which case the region text is the province name
			// followed by a space.
			if(!TextUtils.isEmpty(((ArrayWheelAdapter) cityWheel.getViewAdapter()).getItemText(cityWheel.getCurrentItem())))
				city = ((ArrayWheelAdapter) cityWheel.getViewAdapter()).getItemText(cityWheel.getCurrentItem()).toString();
			String region = (new StringBuilder()).append(((ArrayWheelAdapter) provinceWheel.getViewAdapter()).getItemText(provinceWheel.getCurrentItem())).append(" ")
					.append(city).toString();

			// When the province has no districts, the province's own id from cityList becomes the
			// region code.
			if(cityIds.length > 0){
				cityCode = cityIds[cityWheel.getCurrentItem()];
			} else {
				VoteStat cityStat = (VoteStat)cityList.get(cityIndex);
				cityCode = cityStat.getId();
			}

			regionButton.setText(region);

			if (user != null)
				saveButton
						.setVisibility(isProfileChanged() ? View.VISIBLE : View.INVISIBLE);
			break;
		case R.id.save_checkbox:
			String nickname = nicknameEdit.getText().toString().trim();
			// After trimming, a nickname must be 2 to 30 characters of ASCII letters, digits,
			// underscore or characters in U+4E00 to U+9FA5; otherwise a toast is shown, the field
			// is focused and the save stops.
			if(!java.util.regex.Pattern.compile("^[A-Z0-9a-z_\u4e00-\u9fa5]{2,30}$").matcher(nickname).matches()){
				ToastUtils.showToast(getActivity(), "昵称格式不对，只允许大小写字母、汉字和下划线，至少2个字符～");
				nicknameEdit.requestFocus();
				break;
			}
			if(!user.isVerified()){
				final String phone = phoneEdit.getText().toString().trim();
				// The phone must be 11 digits: one of the listed three-digit prefixes followed by
				// exactly eight digits. Verified users skip this check because their field shows a
				// label.
				if(!java.util.regex.Pattern.compile("^(130|131|132|133|134|135|136|137|138|139|145|147|150|151|152|153|155|156|157|158|159|180|181|182|183|184|185|186|187|188|189)\\d{8,8}$").matcher(phone).matches()){
					ToastUtils.showToast(getActivity(), "手机号码好像不太对喔~");
					phoneEdit.requestFocus();
					break;
				}
			}
			// Focus is cleared from all editable fields before the update task starts.
			nicknameEdit.clearFocus();
			birthdayButton.clearFocus();
			bioEdit.clearFocus();
			regionButton.clearFocus();
			phoneEdit.clearFocus();
			new UpdateProfileTask(this).execute(new Void[0]);
			break;
		case R.id.birthday_btn:
			// A new dialog is built on each click, seeded with the current birth fields.
			birthdayDialog = new DatePickerDialog(getActivity(),
					birthdaySetListener, birthYear, birthMonth, birthDay);
			birthdayDialog.show();
			break;
		case R.id.points_btn:
			Intent intent = new Intent();
			intent.setClass(getActivity(), JiFenHistoryActivity.class);
			startActivity(intent);
			break;
		}
	}

	private Dialog birthdayDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "UserInfoActivity");

		imageLoader = ((YLYApplication) getActivity().getApplication())
				.getImageLoader();

		regionRepository = new DistrictDatabase(getActivity());

		this.refreshHandler = new UserInfoHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		// With no container, no view is returned and none of the view fields below are set.
		if (container == null) {
			return null;
		}

		v = inflater.inflate(R.layout.old_account, container, false);

		maleRadio = (RadioButton) v.findViewById(R.id.male_checkbox);
		femaleRadio = (RadioButton) v.findViewById(R.id.female_checkbox);
		secretRadio = (RadioButton) v.findViewById(R.id.secret_checkbox);
		maleRadio.setOnCheckedChangeListener(this);
		femaleRadio.setOnCheckedChangeListener(this);
		secretRadio.setOnCheckedChangeListener(this);

		genderLayout = (RelativeLayout) v.findViewById(R.id.gender_layout);
		birthdayLayout = (RelativeLayout) v.findViewById(R.id.birthday_layout);
		genderLabel = (TextView) v.findViewById(R.id.gender_label);
		birthdayLabel = (TextView) v.findViewById(R.id.birthday_label);

		pointsButton = (Button) v.findViewById(R.id.points_btn);
		pointsButton.setOnClickListener(UserInfoFragment.this);

		birthdayButton = (Button) v.findViewById(R.id.birthday_btn);
		birthdayButton.setOnClickListener(UserInfoFragment.this);

		bioEdit = (EditText) v.findViewById(R.id.bio_edit);
		bioEdit.addTextChangedListener(textWatcher);

		regionButton = (Button) v.findViewById(R.id.region_btn);
		regionButton.setOnClickListener(UserInfoFragment.this);

		addressEdit = (EditText) v.findViewById(R.id.address_edit);

		phoneEdit = (EditText) v.findViewById(R.id.phone_edit);
		phoneEdit.addTextChangedListener(textWatcher);
		phoneEdit.setOnFocusChangeListener(UserInfoFragment.this);

		upgradeButton = (Button) v.findViewById(R.id.vip_btn);

		avatarView = (ImageView) v.findViewById(R.id.avatar);
		avatarView.setOnClickListener(UserInfoFragment.this);

		nicknameEdit = (EditText) v.findViewById(R.id.nickname_edit);
		nicknameEdit.addTextChangedListener(textWatcher);
		nicknameEdit.setOnFocusChangeListener(UserInfoFragment.this);
		vipBadge = (ImageView)v.findViewById(R.id.vip_badge);

		saveButton = (Button) v.findViewById(R.id.save_checkbox);
		saveButton.setVisibility(View.INVISIBLE);
		saveButton.setOnClickListener(UserInfoFragment.this);
		saveButton.setFocusable(true);
		saveButton.setOnFocusChangeListener(UserInfoFragment.this);

		// The region picker is inflated without a parent; it becomes the region dialog's content
		// on the first region click.
		regionPickerView = getActivity().getLayoutInflater().inflate(
				R.layout.region_picker, null);

		provinceWheel = (WheelView) regionPickerView
				.findViewById(R.id.province_wheel);
		cityWheel = (WheelView) regionPickerView.findViewById(R.id.city_wheel);

		regionPickerView.findViewById(R.id.submit_btn).setOnClickListener(this);
		regionPickerView.findViewById(R.id.cancel_btn).setOnClickListener(this);

		final Calendar c = Calendar.getInstance();
		// Default picker date when the profile has no birthday: 27 years before the current year,
		// month 5 (June, zero-based), day 15; bindUser overwrites these when a birthday exists.
		birthYear = c.get(Calendar.YEAR) - 27;
		birthMonth = 5;
		birthDay = 15;

		// Both tasks start each time the view is created; the points task gets "0" as its only
		// argument.
		new LoadPointsTask2(this).execute(new String[] {"0"});
		new FetchUserTask(this).execute(new Void[0]);

		return v;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.a(this.getActivity(), "UserInfoActivity");

	}
}
