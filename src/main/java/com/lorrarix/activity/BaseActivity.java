package com.lorrarix.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.ImageLoader;

/**
 * Base activity with the shared header bar helpers and the volume keys. Every header helper does
 * nothing when the layout has no R.id.header view.
 */
public class BaseActivity extends Activity {
	private boolean hasHeaderBar() {
		// Every header helper calls this first, so each one does nothing on a layout without
		// R.id.header.
		return findViewById(R.id.header) != null;
	}

	protected final void bindBackButton() {
		setLeftAction(new BaseActivityBackListener(this));
	}

	/**
	 * A null listener hides the icon but keeps its space, because the view is made INVISIBLE.
	 */
	protected final void setRightIcon(int resId, View.OnClickListener onClickListener) {
		if (hasHeaderBar()) {
			// The header is looked up again here. It must contain button_right_icon, or the cast
			// and the calls on it fail.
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
	 * The right button of screens whose title bar carries its own plus button (btn_title_plus)
	 * next to the header; a null listener hides it like setRightIcon.
	 */
	protected final void setRightButton(int resId, View.OnClickListener onClickListener) {
		ImageView button = (ImageView) findViewById(R.id.btn_title_plus);
		if (button != null) {
			if (onClickListener != null) {
				button.setVisibility(View.VISIBLE);
				button.setImageResource(resId);
				button.setOnClickListener(onClickListener);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows the back button and hides the refresh button, which sits in the same left slot.
	 */
	protected final void setLeftAction(View.OnClickListener onClickListener) {
		if (hasHeaderBar()) {
			View headerBar = findViewById(R.id.header);
			View backButton = headerBar.findViewById(R.id.button_left_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(onClickListener);
			// INVISIBLE rather than GONE, so the back button does not shift when the refresh
			// button goes.
			headerBar.findViewById(R.id.button_left_refresh).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the refresh button of the left slot while a screen loads.
	 */
	public final void hideTitleButton() {
		if (hasHeaderBar()) {
			findViewById(R.id.header).findViewById(R.id.button_left_refresh).setVisibility(View.INVISIBLE);
		}
	}

	protected final void setTitleText(String titleText) {
		if (hasHeaderBar()) {
			TextView textView = (TextView) findViewById(R.id.header).findViewById(R.id.title_label);
			textView.setText(titleText);
		}
	}

	protected final void resetTitle() {
		if (hasHeaderBar()) {
			TextView textView = (TextView) findViewById(R.id.header).findViewById(R.id.title_label);
			textView.setText(R.string.app_name);
		}
	}

	public final void hideKeyBoard() {
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public final ImageLoader getServices() {
		// The cast requires the manifest's application class to be YLYApplication.
		return ((YLYApplication) getApplication()).getImageLoader();
	}

	public final ImageLoader getImageLoader() {
		return getServices();
	}

	/**
	 * Volume keys step STREAM_MUSIC by 1 within 0..max and show a custom volume toast. Returning
	 * true stops the system from also changing the volume.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
			// All other keys keep the default handling.
			return super.onKeyDown(keyCode, keyEvent);
		}
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// At a limit the volume stays put but the toast still shows. For example, with max 15 and
		// volume 15, pressing up leaves 15.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volume > 0) {
			// Flags 0 means the system shows no volume panel of its own; the custom toast below is
			// the only feedback.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, 0);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && volume < max) {
			am.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, 0);
		}
		// A new view is inflated on every key press, without a parent.
		View view = getLayoutInflater().inflate(R.layout.perfect_sound_view, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_voice);
		seekBar.setMax(max);
		// The volume is read again after setting it, so the bar shows the new level.
		seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		ToastUtils.showView(this, view);
		return true;
	}
}
