package com.lorrarix.activity;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserPhysicalPrize;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

/**
 * Fetches a physical prize and shows the recipient details, each after a string resource label.
 */
final class PhysicalPrizeTask extends
		android.os.AsyncTask<String, Void, UserPhysicalPrize> {
	final PrizeDetailActivity activity;
	int errorCode = 0;

	private PhysicalPrizeTask(PrizeDetailActivity activity) {
		this.activity = activity;
		
	}

	PhysicalPrizeTask(PrizeDetailActivity activity, byte b) {
		this(activity);
	}

	private UserPhysicalPrize fetchPhysicalPrize(String[] paramArrayOfString)
	{
		UserPhysicalPrize localUserPhysicalPrize = null;
		try {
			ApiClient localApiClient = new ApiClient(this.activity);
			localUserPhysicalPrize = localApiClient
					.getUserPhysicalPrize(paramArrayOfString[0]);
		} catch (RESTException localRESTException) {
			localRESTException.printStackTrace();
			this.errorCode = localRESTException.getStatusCode();
		}
		return localUserPhysicalPrize;
	}

	protected final void onPostExecute(UserPhysicalPrize paramUserPhysicalPrize)
	{
		super.onPostExecute(paramUserPhysicalPrize);
		if (this.errorCode == 0) {
			if (paramUserPhysicalPrize != null) {
				StringBuilder builder = new StringBuilder();
				// The labels come from resources, in a fixed order: name, post code, email, phone,
				// address.
				builder.append(this.activity.getString(R.string.label_name));
				builder.append(paramUserPhysicalPrize.getName());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_post_code));
				builder.append(paramUserPhysicalPrize.getPostCode());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_email));
				builder.append(paramUserPhysicalPrize.getEmail());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_phone));
				builder.append(paramUserPhysicalPrize.getPhone());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_address));
				builder.append(paramUserPhysicalPrize.getAddress());

				String text = builder.toString();
				activity.tipView.setText(text);
			}

		} else {
			// A failure toast replaces any detail display; no progress dialog is used in this
			// task.
			ToastUtils.showToast(this.activity ,this.errorCode);
		}
	}

	@Override
	protected final UserPhysicalPrize doInBackground(String... params) {
		return fetchPhysicalPrize(params);
	}
}
