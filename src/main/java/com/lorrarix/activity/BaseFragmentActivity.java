/*
 * Base activity with title-bar helpers that look up title_layout in the activity's content and do
 * nothing when it is missing, so they must run after setContentView. It also exposes the
 * application's shared image loader.
 */
package com.lorrarix.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.welrozo.image.ImageLoader;

public class BaseFragmentActivity extends FragmentActivity {
	private boolean hasTitleBar()
	{
		return findViewById(R.id.title_layout) != null;
	}
	public final ImageLoader getImageLoader() {
		return ((YLYApplication) getApplication())
				.getImageLoader();
	}

	protected final void setRightButton(int res, View.OnClickListener l) {
		if (hasTitleBar()) {
			ImageView rightButton = (ImageView) findViewById(R.id.title_layout)
					.findViewById(R.id.button_right);
			if (l != null) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setImageResource(res);
				rightButton.setOnClickListener(l);
			} else {
				// A null listener hides the right button while keeping its layout space.
				rightButton.setVisibility(View.INVISIBLE);
			}
		} 
	}

	protected final void setLeftButton(View.OnClickListener l) {
		if (hasTitleBar()) {
			View v = findViewById(R.id.title_layout);
			// Showing the left button hides button_next, so this method never leaves both visible.
			View btn = v.findViewById(R.id.button_left);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(l);
			btn = v.findViewById(R.id.button_next);
			btn.setVisibility(View.INVISIBLE);
		} 
	}

	protected final void setTitleText(String text) {
		if (hasTitleBar()) {
			View v = findViewById(R.id.title_layout);
			TextView title = (TextView) v.findViewById(R.id.title_container);
			title.setText(text);
		} 
	}

	/**
	 * Closes through BaseActivityCloseListener and, by going through setLeftButton, also hides the
	 * next button.
	 */
	protected final void showBackButton() {
		setLeftButton(new BaseActivityCloseListener(this));
	}
}
