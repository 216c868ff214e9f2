/*
 * Runs the channel list request off the UI thread. On success with a non-empty list, it replaces
 * the fragment's channels contents and builds a new flags list that runs parallel to it. A null or
 * empty list on success leaves both the old channels and the old flags untouched. A REST failure
 * shows an error toast instead.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Channel;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channel list and rebuilds the per-channel screenshot flags (1 = the channel can be captured).
 */
final class LoadChannelTask extends AsyncTask {
	final EPGGridFragment fragment;
	/**
	 * Set only from a caught RESTException's status code; 0 means the request succeeded.
	 */
	int errorCode = 0;

	private LoadChannelTask(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadChannels();
	}

	private List loadChannels() {
		try {
			ApiClient api = new ApiClient(this.fragment.getActivity());
			return api.listBtvChannels();
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List channels = (List) result;
		super.onPostExecute(channels);
		if (this.errorCode == 0) {
			if (channels != null && channels.size() > 0) {
				// The same list instance is cleared and refilled rather than replaced, so anything
				// holding fragment.channels sees the new contents.
				this.fragment.channels.clear();
				this.fragment.channels.addAll(channels);
				// screenshotFlags is rebuilt in the same order as channels, one flag per channel.
				this.fragment.screenshotFlags = new ArrayList();
				for (int i = 0; i < channels.size(); i++) {
					// Example: channels A (capturable), B (not capturable) and C (capturable) give
					// flags [1, 0, 1].
					this.fragment.screenshotFlags.add(((Channel) channels.get(i)).isCanCapture() ? 1 : 0);
				}
			}
		} else {
			ToastUtils.showErrorToast(this.fragment.getActivity(), this.errorCode);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	LoadChannelTask(EPGGridFragment fragment, byte b) {
		this(fragment);
	}
}
