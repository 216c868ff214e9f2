/*
 * Fetches a channel's screenshots in the background while a progress dialog plays a frame
 * animation, then picks the next screen from the result. If any screenshot is tagged "pg", the
 * middle of the pg range is signed and opened in the game screen, or the logon screen opens when
 * nobody is logged in. Otherwise all the URLs go to the screenshot screen. The running flag and
 * frameIndex are shared with the FrameAnimationRunnable thread started in onPreExecute, and
 * clearing running ends that thread. errorCode is set on the worker thread and chooses the branch
 * in onPostExecute.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.api.ScreenshotClient;
import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.bean.CaptureImageReference;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class CaptureImageLoadTask extends AsyncTask {

	final TopicTimelineFragment fragment;
	int errorCode;
	Dialog progressDialog;
	/**
	 * The animation thread reads this on each loop, and setting it false lets that thread exit.
	 */
	boolean running;
	private Thread animThread;
	/**
	 * The animation thread advances this every 400 ms, and the UI thread reads it modulo 6 to pick
	 * a frame.
	 */
	int frameIndex;

	private CaptureImageLoadTask(TopicTimelineFragment fragment) {
		this.errorCode = 0;
		this.running = true;
		this.frameIndex = 0;

		this.fragment = fragment;
	}

	// The extra parameter only distinguishes this constructor from the private one.
	CaptureImageLoadTask(TopicTimelineFragment fragment, byte unused) {
		this(fragment);
	}

	/**
	 * Returns null when the request fails, with the REST status left in errorCode for
	 * onPostExecute.
	 */
	private List loadCaptureImages() {
		List result = null;
		try {
			ScreenshotClient apiclient = new ScreenshotClient(
					fragment.getActivity(), fragment.captureUrl);
			result = apiclient.getChannelScreenshots(fragment.channelId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadCaptureImages();
	}

	@Override
	protected final void onPostExecute(Object arg) {
		List result = (List) arg;
		super.onPostExecute(result);
		if (errorCode == 0) {

			// Records the first and last index tagged "pg". For example, tags at 2, 3 and 6 give
			// start 2 and end 6.
			int pgStartIndex = -1, pgEndIndex = -1;
			boolean hasPG = false;
			for (int i = 0; i < result.size(); i++) {
				String type = ((CaptureImageReference) result.get(i)).getMeta()
						.getValue();
				if ("pg".equals(type)) {
					hasPG = true;
					if (pgStartIndex < 0) {
						pgStartIndex = i;
						pgEndIndex = i;
					} else {
						pgEndIndex = i;
					}
				}
			}
			// The midpoint is the item used whatever its own tag. Start 2 and end 6 give (2+6)/2 =
			// 4, and with no pg item index 0 stays.
			int pgIndex = 0;
			if (hasPG && pgEndIndex >= 0)
				pgIndex = (pgStartIndex + pgEndIndex) / 2;

			if (hasPG) {
				// Both pg branches return early and skip the cleanup at the end of this method, so
				// the dialog is closed here.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					running = false;
				}

				String captureUrl = ((CaptureImageReference) result.get(pgIndex)).getUrl();
				// The signed URL is stored on the fragment before the login check, so it is set on
				// the logon path too.
				fragment.bottleImageUrl = UrlAuthorizer.signUrl(captureUrl);
				// Reloads the user manager's state before isLoggedIn is read.
				fragment.userManager.load();
				if (fragment.userManager.isLoggedIn()) {
					Intent z = new Intent(fragment.getActivity(),
							OpenLinkGameActivity.class);
					z.putExtra("bottleimage", fragment.bottleImageUrl);
					fragment.startActivity(z);
					return;
				} else {
					fragment.saveStateIfLogout();
					Intent z = new Intent(fragment.getActivity(),
							LogonActivity.class);
					fragment.startActivity(z);
					return;
				}
			} else {
				// An empty result with no pg item opens nothing and falls through to the cleanup
				// below.
				if (result.size() > 0) {
					// The list is cleared and refilled, replacing the URLs of any earlier run
					// before they are sent as "urlsList".
					fragment.pendingItems.clear();
					for (CaptureImageReference captureImage : (List<CaptureImageReference>) result)
						fragment.pendingItems.add(captureImage.getUrl());
					Intent z = new Intent(fragment.getActivity(),
							ScreenShotActivity.class);
					z.putStringArrayListExtra("urlsList",
							fragment.pendingItems);
					z.putExtra("channelid", fragment.channelId);
					z.putExtra("topicname", fragment.topicName);
					z.putExtra("programid", fragment.programId);
					z.putExtra("capture_url", fragment.captureUrl);
					fragment.startActivity(z);
				}
			}
		} else {
			// A failed request shows an error toast for its status code and still reaches the
			// cleanup below.
			ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// The animation stops even when the dialog was dismissed already, so its thread exits.
		running = false;
		fragment.stopPlayThread();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		progressDialog = new Dialog(fragment.getActivity(),
				R.style.progress_dialog_theme);
		View view = fragment.getActivity().getLayoutInflater().inflate(
				R.layout.progress_dialog_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.frame_animation);
		// The animation thread starts before the dialog is shown and posts frame updates to the
		// fragment's handler until running turns false.
		animThread = new Thread(new FrameAnimationRunnable(this, imageView));
		animThread.start();
		progressDialog.setContentView(view);
		progressDialog.show();
	}
}
