/*
 * Fetches the current program guide. On success with at least one entry, it replaces the
 * fragment's bulletins with the guide and redraws the channel views; otherwise it shows an error
 * toast. Either way it sets resumed back to true, which lets EpgRefreshListener start the next
 * refresh.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

/**
 * Loads the current program guide into bulletins and reopens the refresh gate.
 */
final class LoadProgramTask extends AsyncTask {
	final EPGGridFragment fragment;
	int errorCode = 0;

	private LoadProgramTask(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadPrograms();
	}

	private List loadPrograms() {
		try {
			ApiClient api = new ApiClient(this.fragment.getActivity());
			return api.listBtvCurrentEpg();
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		List epgs = (List) result;
		super.onPostExecute(epgs);
		if (this.errorCode == 0 && epgs.size() > 0) {
			this.fragment.bulletins.clear();
			this.fragment.bulletins.addAll(epgs);
			this.fragment.refreshChannelViews();
		} else {
			ToastUtils.showErrorToast(this.fragment.getActivity(), this.errorCode);
		}
		// Setting resumed after either branch keeps the refresh gate from staying closed after a
		// failed load.
		this.fragment.resumed = true;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	LoadProgramTask(EPGGridFragment fragment, byte b) {
		this(fragment);
	}
}
