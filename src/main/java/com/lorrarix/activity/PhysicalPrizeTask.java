/*
 * Fetches a physical prize by the id given as the first execute argument and writes the
 * recipient's name, post code, email, phone and address into the detail activity's tip view.
 * Labels come from string resources and each is followed directly by its value. No progress dialog
 * is shown; a RESTException sets errorCode, which onPostExecute turns into a toast.
 */
package com.lorrarix.activity;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserPhysicalPrize;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PhysicalPrizeTask extends
		android.os.AsyncTask<String, Void, UserPhysicalPrize> {
	final PrizeDetailActivity activity;
	/**
	 * Zero until fetchPhysicalPrize catches a RESTException and stores its status code.
	 */
	int errorCode = 0;

	private PhysicalPrizeTask(PrizeDetailActivity activity) {
		this.activity = activity;
		
	}

	/**
	 * The byte argument is ignored; this overload only delegates to the private constructor.
	 */
	PhysicalPrizeTask(PrizeDetailActivity activity, byte unused) {
		this(activity);
	}

	private UserPhysicalPrize fetchPhysicalPrize(String[] args)
	{
		UserPhysicalPrize prize = null;
		try {
			ApiClient client = new ApiClient(this.activity);
			prize = client
					.getUserPhysicalPrize(args[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
		return prize;
	}

	protected final void onPostExecute(UserPhysicalPrize prize)
	{
		super.onPostExecute(prize);
		if (this.errorCode == 0) {
			if (prize != null) {
				// Builds five lines, each label then value, joined by newlines with none after the
				// last; a null field appears as the text "null".
				StringBuilder builder = new StringBuilder();
				builder.append(this.activity.getString(R.string.label_name));
				builder.append(prize.getName());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_post_code));
				builder.append(prize.getPostCode());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_email));
				builder.append(prize.getEmail());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_phone));
				builder.append(prize.getPhone());
				builder.append("\n");
				builder.append(this.activity.getString(R.string.label_address));
				builder.append(prize.getAddress());

				String text = builder.toString();
				activity.tipView.setText(text);
			}

		} else {
			ToastUtils.showToast(this.activity ,this.errorCode);
		}
	}

	@Override
	protected final UserPhysicalPrize doInBackground(String... params) {
		return fetchPhysicalPrize(params);
	}
}
