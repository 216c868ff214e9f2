/*
 * Fetches the bean bulletin list in the background, then on the UI thread either shows an error
 * toast or turns the fragment's hint text into a clickable banner for the first bulletin.
 * doInBackground makes the REST call and records a failing status in errorCode. onPostExecute
 * reads that field afterwards, relying on AsyncTask running the two in order. Clicks on the banner
 * are handled by FTBulletinClickListener, which receives this task so it can reach the fragment.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.HappyBeanBulletin;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FTBulletinTask extends AsyncTask {
	FTBulletinTask(FTActivityFragment fragment) {
		errorCode = 0;
		message = "";
		this.fragment = fragment;
	}

	private ListResult fetchBulletin() {
		ListResult bulletins = null;
		try {
			bulletins = (new ApiClient(fragment.getActivity())).getHappyBeanBulletins();
		} catch (RESTException e) {
			e.printStackTrace();
			// The status is kept rather than rethrown so that onPostExecute can choose between the
			// toast and the banner; in that case the method returns null.
			errorCode = e.getStatusCode();
		}
		return bulletins;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return fetchBulletin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ListResult bulletins = (ListResult) result;
		super.onPostExecute(bulletins);
		if (errorCode != 0) {
			ToastUtils.showError(fragment.getActivity(), errorCode);
		} else if (bulletins != null && bulletins.items != null
				&& bulletins.items.size() > 0) {
			// Only the first item is shown. An empty or missing list leaves the hint text as it
			// was and does not hide it.
			HappyBeanBulletin bulletin = (HappyBeanBulletin) bulletins.items
					.get(0);
			fragment.hintText.setVisibility(View.VISIBLE);
			fragment.hintText.setText((new StringBuilder()).append(
					bulletin.getTitle()).toString());
			fragment.hintText.setClickable(true);
			fragment.hintText
					.setOnClickListener(new FTBulletinClickListener(this,
							bulletin));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final FTActivityFragment fragment;
	int errorCode;
	String message;
}
