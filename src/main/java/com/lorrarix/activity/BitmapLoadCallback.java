/*
 * Handles the outcome of an image load for one ImageView of the EPG fragment. On success it fades
 * the bitmap in. For the ad named "pg" while the fragment is loading, it either opens the game
 * screen or, when the user is not logged in, registers a login receiver and opens the logon
 * screen. On failure it shows a default screenshot drawable instead.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.screenshot.AdMetaRequest;
import com.welrozo.image.ImageResult2;

final class BitmapLoadCallback extends AdMetaRequest {
	final EPGGridFragment fragment;
	final ImageView imageView;
	final String url;

	BitmapLoadCallback(EPGGridFragment fragment, String str, ImageView imageView, String url) {
		super(str);
		this.fragment = fragment;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void onSuccess(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		// Results are dropped entirely while the fragment's updating flag is set, so the view
		// keeps whatever it showed before.
		if (!this.fragment.updating) {
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(500);
			this.imageView.startAnimation(aa);
			this.imageView.setImageBitmap(imageResult.getBitmap());
			if ("pg".equals(getAdName()) && this.fragment.loading) {
				// The signed URL is kept in pageTitle so GameLaunchReceiver can pass the same
				// value to the game screen after a login.
				String token = UrlAuthorizer.signUrl(this.url);
				this.fragment.pageTitle = token;
				if (TokenStore.getInstance(this.fragment.getActivity()).isLoggedIn()) {
					Intent loadPage = new Intent(this.fragment.getActivity(), OpenLinkGameActivity.class);
					loadPage.putExtra("bottleimage", this.fragment.pageTitle);
					this.fragment.startActivity(loadPage);
					EPGGridFragment.markUpdating(this.fragment);
				} else {
					// In this branch the game screen is not opened here; the registered receiver
					// opens it later if the user is logged in by then.
					EPGGridFragment.registerLoginReceiver(this.fragment);
					Intent loadLogon = new Intent(this.fragment.getActivity(), LogonActivity.class);
					this.fragment.startActivity(loadLogon);
				}
			}
		}
	}

	@Override
	public final void onFailure(Throwable throwable) {
		this.imageView.setImageResource(R.drawable.default_screenshot);
	}
}
