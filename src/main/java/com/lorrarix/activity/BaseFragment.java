/*
 * Base for the app's fragments. It adds title-bar helpers that act on the fragment's own view,
 * plus accessors for the application, its image loader, the default preferences and the hosting
 * MainActivity. Each title helper does nothing when the view has no title_layout, so they take
 * effect only once the view exists.
 */
package com.lorrarix.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

public class BaseFragment extends Fragment {
	private boolean hasTitleBar()
	{
		// Before onCreateView has returned there is no view yet, hence no title bar.
		return getView() != null && getView().findViewById(R.id.title_layout) != null;
	}
	public final MainActivity getMainActivity() {
		// Throws ClassCastException if the host activity is not a MainActivity.
		return (MainActivity) getActivity();
	}

	public ImageLoader getImageLoader() {
		return getApp().getImageLoader();
	}

	protected final void setRightButton(int res, View.OnClickListener l) {
		if (hasTitleBar()) {
			ImageView rightButton = (ImageView) getView().findViewById(R.id.title_layout)
					.findViewById(R.id.button_right);
			// A null listener hides the button as INVISIBLE, so it keeps its layout space.
			if (l != null) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setImageResource(res);
				rightButton.setOnClickListener(l);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final SharedPreferences getPreferences() {
		return PreferenceManager
				.getDefaultSharedPreferences(getActivity());
	}

	public final YLYApplication getApp() {
		// Returns null when detached, and getImageLoader would then throw, so callers need an
		// attached fragment.
		return getActivity() != null ? ((YLYApplication) getActivity()
				.getApplication()) : null;
	}

	protected final void showBackButton() {
		View.OnClickListener l = new BaseFragmentCloseListener(this);
		if (hasTitleBar()) {
			View btn = getView().findViewById(R.id.title_layout)
					.findViewById(R.id.button_left);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(l);
			btn = getView().findViewById(R.id.title_layout).findViewById(
					R.id.button_next);
			btn.setVisibility(View.INVISIBLE);
		} 
	}
	protected final void showNextButton() {
		if (hasTitleBar()) {
			View v = getView().findViewById(R.id.title_layout);
			View btn = v.findViewById(R.id.button_left);
			btn.setVisibility(View.INVISIBLE);
			btn = v.findViewById(R.id.button_next);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new BaseFragmentRefreshListener(this));
			TokenStore tokenStore = TokenStore.getInstance(getActivity());
			TextView readIndicator = (TextView) v
					.findViewById(R.id.id_read_indicator);
			if(readIndicator != null) {
				// The star shows when a new notice is flagged, or when the user is logged in with
				// the notice unread. For example, logged out with no flag hides it, and logged out
				// with the flag shows it.
				if ((!tokenStore.isLoggedIn() || tokenStore
						.isNoticeRead()) && !AppUtils.hasNewNotice) {
					readIndicator.setText(null);
					readIndicator.setVisibility(View.INVISIBLE);
				} else {
					readIndicator.setText("*");
					readIndicator.setVisibility(View.VISIBLE);
				}
			}
		} 
	}
}
