/*
 * Loads bulletins through ApiClient on a background thread, then shows or hides the screenshot
 * screen's header on the UI thread. A RESTException is caught, its status code is stored in
 * errorCode and a null list is returned. onPostExecute treats that null list like an empty one and
 * hides the header.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Bulletin;
import com.welrozo.restclient.RESTException;

import java.util.List;

/**
 * Fetches bulletins off the UI thread; only the first one drives the header image and
 * shotPath.
 */
final class BulletinLoadTask extends AsyncTask<Void, Void, List> {
	final ScreenShotActivity activity;

	/**
	 * Zero means success. It is written in doInBackground and read in onPostExecute, which
	 * AsyncTask runs after the background work finishes.
	 */
	int errorCode = 0;

	BulletinLoadTask(ScreenShotActivity activity) {
		this.activity = activity;
	}

	private List loadBulletins() {
		List list = null;
		try {
			ApiClient api = new ApiClient(activity);
			list = api.listBulletins();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return list;
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadBulletins();
	}

	@Override
	protected void onPostExecute(final List result) {
		super.onPostExecute(result);
		// All three must hold: no error, a non-null list and at least one item. Otherwise the
		// header layout and back button are both set to GONE.
		if (errorCode == 0 && result != null && result.size() > 0) {
			activity.backButton.setVisibility(View.VISIBLE);
			String imageUrl = ((Bulletin) result.get(0)).getImageUrl();
			activity.shotPath = ((Bulletin) result.get(0)).getTarget()
					.getUrl();
			// With no image URL the header stays hidden even though shotPath was already
			// set.
			if (!TextUtils.isEmpty(imageUrl)) {
				activity.getImageLoader().displayImage(imageUrl, activity.backButton);
				activity.headerLayout.setVisibility(View.VISIBLE);
				activity.backButton.setVisibility(View.VISIBLE);
			} else {
				activity.headerLayout.setVisibility(View.GONE);
				activity.backButton.setVisibility(View.GONE);
			}
		} else {
			activity.headerLayout.setVisibility(View.GONE);
			activity.backButton.setVisibility(View.GONE);
		}
	}
}
