/*
 * Fetches the group activity for the fragment's activityId in the background. If the fragment has
 * no channel yet, it copies the activity's channel id, name and capture settings into the
 * fragment.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.GroupActivityInfo;
import com.welrozo.restclient.RESTException;

/*
 * <p>
 * 加载群活动
 * </p>
 */
final class LoadGroupActivityTask extends
		AsyncTask<Void, Void, GroupActivityInfo> {

	final TopicTimelineFragment fragment;

	/**
	 * 0 means success. Otherwise it holds the status code from the RESTException.
	 */
	int errorCode = 0;

	LoadGroupActivityTask(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected GroupActivityInfo doInBackground(Void... params) {
		GroupActivityInfo info = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			info = client.getGroupActivity(fragment.activityId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return info;
	}

	@Override
	protected void onPostExecute(GroupActivityInfo info) {
		super.onPostExecute(info);
		if (errorCode == 0) {
			if (info != null) {
				Channel channel = info.getChannel();
				// A negative channelId marks that no channel is set. An existing channel is not
				// overwritten, which is the same rule LoadActivityTask2 follows.
				if (channel != null && fragment.channelId < 0) {
					fragment.channelId = channel.getId();
					fragment.channelName = channel.getName();
					fragment.captureMethod = channel.getCaptureMethod();
					fragment.captureUrl = channel.getCaptureUrl();
				}
			}
		}
	}
}
