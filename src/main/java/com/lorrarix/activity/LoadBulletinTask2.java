/*
 * Fetches the bulletin list in the background. If there is at least one bulletin, it stores the
 * first one's cover image and target URL on the fragment and shows the cover in the banner area.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Bulletin;
import com.welrozo.restclient.RESTException;

import java.util.List;

/*
 * <p>
 * 拉取公告
 * </p>
 */
final class LoadBulletinTask2 extends AsyncTask<Void, Void, List> {

	final TopicTimelineFragment fragment;

	int errorCode = 0;

	LoadBulletinTask2(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List doInBackground(Void... params) {
		List list = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			list = client.listBulletins();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return list;
	}

	@Override
	protected void onPostExecute(List bulletins) {
		super.onPostExecute(bulletins);
		if (errorCode == 0) {
			if (bulletins != null && bulletins.size() > 0) {
				// Only index 0 is used. The list is raw, so each element is cast to Bulletin.
				fragment.coverImageUrl = ((Bulletin) bulletins.get(0))
						.getImageUrl();
				fragment.imageUrl = ((Bulletin) bulletins.get(0)).getTarget()
						.getUrl();
				// Without a cover image the banner stays hidden. imageUrl is still set, so
				// BannerClickListener3 has a target.
				if (!TextUtils.isEmpty(fragment.coverImageUrl)) {
					fragment.imageLoader.displayImage(fragment.coverImageUrl,
							fragment.bgImageView);
					fragment.questionContainer.setVisibility(View.VISIBLE);
					fragment.bgImageView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
