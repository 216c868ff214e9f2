/*
 * Loads the bean order records in the background, then on the UI thread shows the first record as
 * a bottle avatar and one line of text in the fragment. doInBackground stores a failing REST
 * status in errorCode, and onPostExecute shows an error toast when it is set. Otherwise an empty
 * or missing list changes nothing. The avatar is first reset to the default drawable and is
 * replaced through the fragment's imageLoader only when the record has a user with a non-empty
 * avatar URL.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.OrderRecord;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class FTUserInfoTask extends AsyncTask {
	FTUserInfoTask(FTActivityFragment fragment) {
		errorCode = 0;
		message = "";
		this.fragment = fragment;
	}

	private ListResult fetchUserInfo() {
		ListResult records = null;
		try {
			records = (new ApiClient(fragment.getActivity())).getHappyBeanRecords();
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return records;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return fetchUserInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ListResult records = (ListResult) result;
		super.onPostExecute(records);
		if (errorCode != 0) {
			ToastUtils.showError(fragment.getActivity(), errorCode);
		} else {
			if (records != null && records.items != null
					&& records.items.size() > 0) {
				OrderRecord order = (OrderRecord) records.items.get(0);
				User user = order.getUser();
				// Resetting before the load means a record without an avatar shows the default
				// image instead of an earlier record's picture.
				fragment.bottleImage.setImageResource(R.drawable.default_user);
				if (user != null
						&& !TextUtils.isEmpty(user.getProfile().getAvatarUrl()))
					fragment.imageLoader.displayImage(
							user.getProfile().getAvatarUrl(),
							fragment.bottleImage);
				// The sign of the sum picks the wording. A sum above zero gives nickname, time,
				// commit text, "抢得", sum, "枚快乐豆". Zero or less gives nickname, time, "花费", sum,
				// "枚快乐豆", commit text, so a sum of -5 prints "花费-5".
				if (user != null)
					if (order.getSum() > 0)
						fragment.timeText.setText((new StringBuilder())
								.append(user.getNickname()).append(" ")
								.append(AppUtils.formatTime(order.getCreated()))
								.append(order.getCommit()).append("抢得")
								.append(order.getSum()).append("枚快乐豆")
								.toString());
					else
						fragment.timeText.setText((new StringBuilder())
								.append(user.getNickname()).append(" ")
								.append(AppUtils.formatTime(order.getCreated()))
								.append("花费").append(order.getSum())
								.append("枚快乐豆").append(order.getCommit())
								.toString());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final FTActivityFragment fragment;
	int errorCode;
	String message;
}
