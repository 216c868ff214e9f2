/*
 * Loads one page of statuses for the fragment's topic name and adds them to its list. Page 1 shows
 * a progress dialog and clears the list when results arrive. Afterwards it enables
 * pull-to-load-more when the server reports more, and on every outcome it stops the refresh and
 * load-more indicators.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class TopicStatusLoadTask2 extends AsyncTask {

	final TopicTimelineFragment fragment;
	int errorCode;
	Dialog progressDialog;

	private TopicStatusLoadTask2(TopicTimelineFragment fragment) {
		this.errorCode = 0;
		this.fragment = fragment;
	}

	// The extra parameter only distinguishes this constructor from the private one.
	TopicStatusLoadTask2(TopicTimelineFragment fragment, byte unused) {
		this(fragment);
	}

	private TopicStatusResult loadTopicStatus() {
		TopicStatusResult result = null;

		try {
			ApiClient apiclient = new ApiClient(fragment.getActivity());
			// The offset assumes 20 items per page, counting from page 1. For example, page 1
			// gives 0 and page 3 gives 40.
			result = apiclient.listTopicStatuses(fragment.topicName,
					20 * (fragment.page - 1));
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadTopicStatus();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		TopicStatusResult result = (TopicStatusResult) obj;

		super.onPostExecute(result);
		// On error nothing in the list is touched and the error is shown; refresh/load-more are
		// stopped and the dialog is closed.
		if (errorCode == 0) {

			if (result != null && result.items != null) {

				// The list is cleared only once results arrive, so old items stay visible while
				// page 1 loads.
				if (fragment.page == 1) {
					fragment.items.clear();

					if (result.items.size() == 0)
						ToastUtils.showToast(fragment.getActivity(),
								R.string.msg_no_matching_result);
				}
				// Later pages append to what is already listed.
				fragment.items.addAll(result.items);
				fragment.timelineAdapter.notifyDataSetChanged();
				if (result!=null&&result.hasMore)
					fragment.listView.setPullLoadEnable(true);
				else
					fragment.listView.setPullLoadEnable(false);
			}
			else
			{
				// A null result or a null item list counts as no match.
				ToastUtils.showToast(fragment.getActivity(),
						R.string.msg_no_matching_result);
			}
		} else
			ToastUtils.showError(fragment.getActivity(), errorCode);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Only page 1 shows a dialog, while later pages use the list's load-more indicator.
		if (fragment.page == 1)
			progressDialog = DialogUtils.showProgressDialog(fragment
					.getActivity(), R.string.msg_search_loading);
	}
}
