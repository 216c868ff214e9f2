/*
 * Loads the bulletin list and uses only the first bulletin for the EPG banner. That bulletin's
 * target URL goes into selectedDate, which BannerClickListener opens, and its image is shown in
 * bannerImage. On error, on a null or empty list, or when the image URL is empty, the banner
 * layout and image are hidden.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Bulletin;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadBulletinTask extends AsyncTask {
	final EPGGridFragment fragment;
	int errorCode = 0;

	private LoadBulletinTask(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadBulletins();
	}

	private List loadBulletins() {
		try {
			ApiClient api = new ApiClient(this.fragment.getActivity());
			return api.listBulletins();
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		List bulletins = (List) result;
		super.onPostExecute(bulletins);
		if (this.errorCode == 0 && bulletins != null && bulletins.size() > 0) {
			String imageUrl = ((Bulletin) bulletins.get(0)).getImageUrl();
			// selectedDate is set even when the image URL turns out empty and the banner is
			// hidden, so an earlier target is replaced either way.
			this.fragment.selectedDate = ((Bulletin) bulletins.get(0)).getTarget().getUrl();
			if (!TextUtils.isEmpty(imageUrl)) {
				this.fragment.imageLoader.displayImage(imageUrl, this.fragment.bannerImage);
				this.fragment.bannerLayout.setVisibility(View.VISIBLE);
				this.fragment.bannerImage.setVisibility(View.VISIBLE);
			} else {
				this.fragment.bannerLayout.setVisibility(View.GONE);
				this.fragment.bannerImage.setVisibility(View.GONE);
			}
		} else {
			this.fragment.bannerLayout.setVisibility(View.GONE);
			this.fragment.bannerImage.setVisibility(View.GONE);
		}
	}

	LoadBulletinTask(EPGGridFragment fragment, byte b) {
		this(fragment);
	}
}
