/*
 * Fetches the channel's screenshots in the background, then looks for captures whose meta value is
 * "pg". When one exists, it shows a dialog and signs the middle pg capture's URL into
 * activity.shotUrl. It then opens the game directly, or registers a login receiver and opens the
 * logon screen. Unless the game opened directly, it refills thumbnailUrls and imageUrls from the
 * list and refreshes the header bar.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ScreenshotClient;
import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.bean.CaptureImageReference;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

final class CaptureListLoadTask extends AsyncTask<Void, Void, List> {
	final ScreenShotActivity activity;

	/**
	 * Zero means no RESTException occurred. Otherwise it holds the status code from the exception,
	 * which is later passed to ToastUtils.showError.
	 */
	int errorCode = 0;

	CaptureListLoadTask(final ScreenShotActivity activity) {
		this.activity = activity;
	}

	private List loadCaptureImages() {
		List list = null;
		try {
			ScreenshotClient client = new ScreenshotClient(activity,
					activity.captureUrl);
			list = client.getChannelScreenshots(activity.channelId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return list;
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadCaptureImages();
	}

	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);
		if (errorCode == 0) {
			List<Integer> pgIndexes = new ArrayList<Integer>();
			// minIndex and maxIndex hold the first and last positions of pg captures. Both stay -1
			// when there are none.
			int minIndex = -1;
			int maxIndex = -1;
			boolean found = false;
			for (int i = 0; i < result.size(); i++) {
				CaptureImageReference item = (CaptureImageReference) result
						.get(i);
				if ("pg".equals(item.getMeta().getValue())) {
					// found
					found = true;
					if (minIndex < 0) {
						minIndex = i;
						maxIndex = i;
					} else {
						maxIndex = i;
					}
				}
			}
			// Example: pg captures at positions 2, 5 and 9 give min 2 and max 9, so (2+9)/2 = 5 by
			// integer division. With pg at 1 and 4 the pick is position 2, which lies between
			// them.
			int randomIndex = 0;
			if (maxIndex >= 0) {
				// the capture in the middle of the "pg" range
				randomIndex = (minIndex + maxIndex) / 2;
			}
			if (found) {
				CaptureImageReference item = (CaptureImageReference) result
						.get(randomIndex);
				String imageUrl = item.getUrl();
				DialogUtils.show(
						activity,
						"\u622a\u5230\u5e7f\u544a\u4e86\uff0c\u53ef\u4ee5\u73a9\u6e38\u620f\u8d62\u5927\u5956\uff01");
				// shotUrl is stored before the login check so the login broadcast can still
				// open the game afterwards.
				activity.shotUrl = UrlAuthorizer.signUrl(imageUrl);
				activity.tokenStore.refresh();
				if (activity.tokenStore.isLoggedIn()) {
					Intent newIntent = new Intent(activity,
							OpenLinkGameActivity.class);
					newIntent.putExtra("bottleimage", activity.shotUrl);
					activity.startActivity(newIntent);
					// Returns early, so the list and active are not updated when the game opens
					// directly.
					return;
				} else {
					// Unlike the logged-in branch, there is no return here, so execution continues
					// to fill the lists below after the logon screen is started.
					ScreenShotActivity.registerLoginReceiver(activity);
					activity.startActivity(new Intent(activity,
							LogonActivity.class));
				}
			}
			if (result != null && result.size() > 0) {
				activity.active = true;
				// Both lists are cleared and refilled in the same loop, so index i in
				// thumbnailUrls and in imageUrls refers to the same capture.
				activity.thumbnailUrls.clear();
				activity.imageUrls.clear();
				for (Object item : result) {
					CaptureImageReference i2 = (CaptureImageReference) item;
					activity.thumbnailUrls.add(i2.getThumbnailUrl());
					activity.imageUrls.add(i2.getWatermarkUrl());
				}
				activity.hasHeaderBar();
			} else {
				activity.active = false;
				ToastUtils.show(activity, R.string.no_article);
			}
		} else {
			ToastUtils.showError(activity, errorCode);
		}
		// Runs on every path except the early return, so active ends true even after the
		// empty-list branch set it to false.
		activity.active = true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shows the loading indicator on the UI thread before the background fetch starts.
		activity.loadingImage.setVisibility(View.VISIBLE);
	}
}
