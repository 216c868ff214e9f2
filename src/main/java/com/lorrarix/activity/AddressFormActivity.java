/*
 * An Activity that offers header-bar helpers and a modal address-entry dialog used to claim a
 * physical prize. showAddressDialog inflates the form and stores its five EditText fields on the
 * activity, where AddressAutoFillTask writes them and AddressFormSubmitListener reads them. It
 * then starts the auto-fill fetch. PrizeSubmitTask later closes the dialog and records the outcome
 * in the static submitResult. The volume keys are intercepted to step the music stream one unit
 * and show a custom volume view.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.ImageLoader;

public class AddressFormActivity extends Activity {
	/**
	 * The current address dialog. It is replaced on each showAddressDialog call and cancelled by
	 * PrizeSubmitTask after a successful submit.
	 */
	Dialog dialog;
	/**
	 * Static, so every instance shares it. It is 0 until a submit finishes, 1 after a success
	 * while the dialog was showing, and 2 after a failure. Nothing shown here resets it.
	 */
	public static int submitResult = 0;
	/**
	 * These five are bound on each showAddressDialog call and stay null until the first one. The
	 * tasks and the listener that touch them depend on the dialog having been shown.
	 */
	EditText nameField;
	EditText phoneField;
	EditText cityField;
	EditText districtField;
	EditText streetField;

	

	/**
	 * Every header helper checks this first, so on a layout without R.id.header each of them does
	 * nothing.
	 */
	private boolean hasHeaderBar() {
		return findViewById(R.id.header) != null;
	}

	/**
	 * Makes the header's back button finish this activity.
	 */
	protected final void bindBackButton() {
		setLeftAction(new AddressFormCloseListener(this));

	}

	/**
	 * A null listener hides the icon with INVISIBLE, which keeps its layout space, and leaves its
	 * image untouched. Otherwise the icon is shown with resId.
	 */
	protected final void setRightIcon(int resId, View.OnClickListener onClickListener) {
		if (hasHeaderBar()) {

			ImageView imageButton = (ImageView) findViewById(R.id.header).findViewById(R.id.button_right_icon);
			if (onClickListener != null) {
				imageButton.setVisibility(View.VISIBLE);
				imageButton.setImageResource(resId);
				imageButton.setOnClickListener(onClickListener);
			} else {
				imageButton.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Shows the back button with the given listener and hides the refresh button in the same slot,
	 * so only one left action is visible.
	 */
	protected final void setLeftAction(View.OnClickListener onClickListener) {
		if (hasHeaderBar()) {
			View headerBar = findViewById(R.id.header);

			// bind for back button
			View backButton = headerBar.findViewById(R.id.button_left_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(onClickListener);
			View button_left_refresh = headerBar.findViewById(R.id.button_left_refresh);
			button_left_refresh.setVisibility(View.INVISIBLE);
		}
	}

	protected final void setTitleText(String titleText) {
		if (hasHeaderBar()) {
			View headerBar = findViewById(R.id.header);

			TextView textView = (TextView) headerBar.findViewById(R.id.title_label);
			textView.setText(titleText);
		}
	}

	/**
	 * type passes through the submit listener and becomes the first argument of the prize claim.
	 * The auto-fill task starts after show(), so the form is visible and empty while the hint
	 * loads.
	 */
	public final void showAddressDialog(String type) {
		dialog = new Dialog(this, R.style.AlertDialog);
		View v = (View) getLayoutInflater().inflate(R.layout.dialog_address_form, null);
		nameField = (EditText) v.findViewById(R.id.address_form_name);
		phoneField = (EditText) v.findViewById(R.id.address_form_phone);
		cityField = (EditText) v.findViewById(R.id.address_form_city);
		districtField = (EditText) v.findViewById(R.id.address_form_district);
		streetField = (EditText) v.findViewById(R.id.address_form_street);
		View sub_button = v.findViewById(R.id.sub_button);

		sub_button.setOnClickListener(new AddressFormSubmitListener(this, type));

		dialog.setContentView(v);
		dialog.show();
		new AddressAutoFillTask(this).execute(new Void[0]);
	}

	/**
	 * Puts the app name back into the header title.
	 */
	protected final void resetTitle() {
		if (hasHeaderBar()) {
			View headerBar = findViewById(R.id.header);

			TextView textView = (TextView) headerBar.findViewById(R.id.title_label);
			textView.setText(R.string.app_name);
		}
	}

	/**
	 * Returns the application-wide ImageLoader held by YLYApplication.
	 */
	public final ImageLoader getServices() {
		return ((YLYApplication) getApplication()).getImageLoader();
	}
	
	/**
	 * Flag 0 on setStreamVolume keeps the system volume UI hidden, and the custom seek-bar view is
	 * toasted instead. For example, volume 3 of max 15 becomes 2, and the bar shows max 15 and
	 * progress 2.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			//按下音量减
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// At volume 0 nothing is lowered, but the volume view is still shown and the key is
			// still consumed.
			if (volume > 0) {
				volume--;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			}
			
			View view = getLayoutInflater().inflate(R.layout.perfect_sound_view, null);
			SeekBar seekBar = (SeekBar
					) view.findViewById(R.id.sb_voice);
			seekBar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			// Progress is read back from AudioManager after the change, not taken from the local
			// variable.
			seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
			ToastUtils.showView(AddressFormActivity.this, view);
			
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			//按下音量加
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Stops at the stream's maximum; at max the view is shown with no change.
			if (volume < max) {
				am.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, 0);
			}
			
			View view = getLayoutInflater().inflate(R.layout.perfect_sound_view, null);
			SeekBar seekBar = (SeekBar
					) view.findViewById(R.id.sb_voice);
			seekBar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
			ToastUtils.showView(AddressFormActivity.this, view);
			
			return true;
		} 
		else {
			// All other keys get the default Activity handling.
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
