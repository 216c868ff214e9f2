/*
 * Loads a program's celebrity list for PostMsgActivity in the background and appends it, plus one
 * fixed extra entry, to the activity's items list. onPreExecute shows a progress dialog,
 * doInBackground calls loadCelebrities, and onPostExecute closes the dialog, stops the list view's
 * refresh and notifies the adapter. A failure is carried from the worker thread to the UI thread
 * only through errorCode.
 */
package com.lorrarix.activity;

import android.app.Dialog;

import com.lorrarix.api.ApiClient;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.Celebrity;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.ProgramCelebrity;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class CelebrityListTask extends
		android.os.AsyncTask<String, Void, ListResult> {
	/**
	 * Stays zero unless a RESTException stores its status code in loadCelebrities; onPostExecute
	 * reads it on the UI thread to choose between the success and error paths.
	 */
	int errorCode = 0;
	private Dialog progressDialog;
	final PostMsgActivity activity;

	private CelebrityListTask(PostMsgActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this overload only delegates to the private constructor.
	 */
	CelebrityListTask(PostMsgActivity activity, byte unused)
	{
		this(activity);
	}

	private ListResult loadCelebrities()
	{
		ListResult result = null;
		try {
			QqOAuthToken.getInstance(activity);
			WeiboOAuthToken.getInstance(activity);

			// A programId of zero or less skips the request and returns an empty ListResult, so
			// the list ends up with only the fixed entry.
			if (0 < this.activity.programId) {
				result = new ApiClient(this.activity)
				.listProgramCelebrities(this.activity.programId, 0,
						Integer.MAX_VALUE);
			} else {
				result = new ListResult();
			}
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}

		return result;
	}

	protected final void onPostExecute(ListResult result)
	{
		super.onPostExecute(result);
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
		{
			this.progressDialog.cancel();
		}

		if (this.errorCode == 0) {
			if ((result != null) && (result.items != null) && (result.items.size() != 0)) {
				// Items are appended, never cleared here, so running the task twice on the same
				// activity adds the loaded entries and the fixed entry again.
				this.activity.items.addAll(result.items);
			}

			// The official account entry is always appended after the loaded celebrities
			ProgramCelebrity programCelebrity = new ProgramCelebrity();
			programCelebrity.setComment("官方微博");
			Celebrity celebrity = new Celebrity();
			celebrity.setName("星河互动");
			programCelebrity.setCelebrity(celebrity);
			this.activity.items.add(programCelebrity);

			this.activity.listView.stopRefresh();
			this.activity.listAdapter.notifyDataSetChanged();

		} else {
			// The error path adds nothing, not even the fixed entry, but still stops the refresh
			// and notifies the adapter.
			this.activity.listView.stopRefresh();
			this.activity.listAdapter.notifyDataSetChanged();
			ToastUtils.showToast(this.activity, this.errorCode);
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = DialogUtils.showProgressDialog(this.activity, "获取明星列表");
	}

	@Override
	protected final ListResult doInBackground(String... params) {
		return loadCelebrities();
	}
}
