package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.bean.Winners;
import com.lorrarix.ui.TopicAdapter2;
import com.welrozo.restclient.RESTException;

import java.util.List;

/**
 * Loads the statuses of one winner list for the current page and adds them as a titled section.
 */
final class LoadTopicsTask extends AsyncTask<Void, Void, TopicStatusResult> {
	final MYMFragment fragment;
	int errorCode = 0;

	private LoadTopicsTask(MYMFragment paramMYMFragment) {
		this.fragment = paramMYMFragment;
	}

	LoadTopicsTask(MYMFragment paramMYMFragment, byte paramByte) {
		this(paramMYMFragment);
	}

	private TopicStatusResult loadTopics() {
		TopicStatusResult localTopicStatusResult = null;
		try {
			// Winner lists are read from the end, one page per list.
			localTopicStatusResult = new ApiClient(this.fragment.getActivity())
					.getDynamicList(
							((Winners) this.fragment.info.getWinnerList().get(
									this.fragment.info.getWinnerList().size() - 1 - this.fragment.page)).getStatuses());
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			this.errorCode = localRESTException.getStatusCode();
		}
		return localTopicStatusResult;
	}

	@Override
	protected final TopicStatusResult doInBackground(Void... params) {
		return loadTopics();
	}

	protected final void onPostExecute(TopicStatusResult paramTopicStatusResult) {
		super.onPostExecute(paramTopicStatusResult);
		if ((this.errorCode == 0) && (paramTopicStatusResult != null)) {
			// Page 0 is a refresh, so all items and sections are cleared before the first section
			// is added.
			if (this.fragment.page == 0) {
				this.fragment.items.clear();
				this.fragment.adapter.clearSections();
				for (int i = 0; i < this.fragment.info.getWinnerList().size(); i++) {
					((List) this.fragment.sections.get(i)).clear();
				}
			}
			((List) this.fragment.sections.get(this.fragment.page)).addAll(paramTopicStatusResult.items);
			// An empty Topic is inserted ahead of each page's items, so items stays aligned with
			// the section headers.
			this.fragment.items.add(new Topic());
			this.fragment.items.addAll(paramTopicStatusResult.items);
			this.fragment.adapter
					.addSection(
							((Winners) this.fragment.info.getWinnerList().get(
									this.fragment.info.getWinnerList().size() - 1 - this.fragment.page)).getTitle(),
							new TopicAdapter2(this.fragment, (List) this.fragment.sections.get(this.fragment.page)));
			this.fragment.adapter.notifyDataSetChanged();
		}
		// Load-more stays on until page reaches the last winner list; with 3 lists, pages 0 and 1
		// allow more.
		if (this.fragment.page < this.fragment.info.getWinnerList().size() - 1) {
			this.fragment.listView.setLoadMoreEnabled(true);
		} else {
			this.fragment.listView.setLoadMoreEnabled(false);
		}
		// Refresh and load-more spinners are stopped on failure as well as on success.
		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
