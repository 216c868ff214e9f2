/*
 * Loads one page of winner statuses for MYMFragment and appends it to the sectioned list. The
 * fragment's page picks a winner list counted from the end of info's winner list, and each page
 * becomes its own adapter section backed by the matching entry of sections. Page 0 first clears
 * items, sections and the adapter's sections, so it acts as a refresh. Afterwards, load-more stays
 * enabled only while pages remain.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.bean.Winners;
import com.lorrarix.ui.TopicAdapter2;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadTopicsTask extends AsyncTask<Void, Void, TopicStatusResult> {
	final MYMFragment fragment;
	int errorCode = 0;

	private LoadTopicsTask(MYMFragment fragment) {
		this.fragment = fragment;
	}

	LoadTopicsTask(MYMFragment fragment, byte unused) {
		this(fragment);
	}

	private TopicStatusResult loadTopics() {
		TopicStatusResult result = null;
		try {
			// Winner lists are read from the end, one page per list.
			result = new ApiClient(this.fragment.getActivity())
					.getDynamicList(
							((Winners) this.fragment.info.getWinnerList().get(
									this.fragment.info.getWinnerList().size() - 1 - this.fragment.page)).getStatuses());
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return result;
	}

	@Override
	protected final TopicStatusResult doInBackground(Void... params) {
		return loadTopics();
	}

	protected final void onPostExecute(TopicStatusResult result) {
		super.onPostExecute(result);
		if ((this.errorCode == 0) && (result != null)) {
			if (this.fragment.page == 0) {
				this.fragment.items.clear();
				this.fragment.adapter.clearSections();
				// Clears every per-list section, so sections must hold at least as many lists as
				// the winner list has entries.
				for (int i = 0; i < this.fragment.info.getWinnerList().size(); i++) {
					((List) this.fragment.sections.get(i)).clear();
				}
			}
			((List) this.fragment.sections.get(this.fragment.page)).addAll(result.items);
			// A blank Topic is placed in items ahead of each page's statuses.
			this.fragment.items.add(new Topic());
			this.fragment.items.addAll(result.items);
			this.fragment.adapter
					.addSection(
							((Winners) this.fragment.info.getWinnerList().get(
									this.fragment.info.getWinnerList().size() - 1 - this.fragment.page)).getTitle(),
							new TopicAdapter2(this.fragment, (List) this.fragment.sections.get(this.fragment.page)));
			this.fragment.adapter.notifyDataSetChanged();
		}
		// Example: with 3 winner lists, pages 0 and 1 leave load-more on and page 2 turns it off;
		// this step runs even when the request failed.
		if (this.fragment.page < this.fragment.info.getWinnerList().size() - 1) {
			this.fragment.listView.setLoadMoreEnabled(true);
		} else {
			this.fragment.listView.setLoadMoreEnabled(false);
		}
		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
