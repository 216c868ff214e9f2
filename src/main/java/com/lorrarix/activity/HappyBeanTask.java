/*
 * Asks the server for the current happy-bean lottery. If one exists, it opens FTActivityActivity
 * with the bean and a signed thumbnail URL of the channel at index 2 of the fragment's list. An
 * error or a null result shows a not-started toast instead. Each path plays a different sound and
 * then refreshes the channel list.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.HappyBean;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class HappyBeanTask extends AsyncTask<Object, Integer, Object> {
	
	int errorCode = 0;
	final RecommendListFragment fragment;
	
	HappyBeanTask(RecommendListFragment f) {
		fragment = f;
	}
	
	private HappyBean fetchHappyBean() {
		ApiClient apiClient = new ApiClient(fragment.getActivity());
		HappyBean hb = null;
		
		try {
			hb = apiClient.getHappyBeanLottery();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		
		return hb;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchHappyBean();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		HappyBean hbr = (HappyBean)result;
		super.onPostExecute(hbr);
		if (errorCode == 0 && hbr != null) {
			// Uses the fixed third entry of fragment.channels, so the list must hold at least
			// three channels.
			Channel channel = fragment.channels.get(2);
			Intent intent = new Intent(fragment.getActivity(), FTActivityActivity.class);
			// The %%21 in the format becomes a literal %21 in the URL before it is signed.
			intent.putExtra("bottleimage", UrlAuthorizer.signUrl(
					String.format("%s/v1/screenshot/channel/%d/current%%21thumbnail?size=176",
							channel.getCaptureUrl(), channel.getId())));
			intent.putExtra("happybean", hbr);
			fragment.startActivity(intent);
			fragment.imageLoader.clear();
			fragment.getApp().playSound(1);
		}
		else {
			ToastUtils.showToast(fragment.getActivity(), "乐豆游戏尚未开始，请继续盯紧BTV各频道~");
			fragment.getApp().playSound(2);
		}
		RecommendListFragment.refreshChannelList(fragment);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
