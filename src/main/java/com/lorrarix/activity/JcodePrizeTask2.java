/*
 * Fetches a code-type prize by the id given as the first execute argument and fills the detail
 * activity's tip view with the exchange URL, code and deadline. When the URL is non-empty it also
 * shows the action button, wired to CopyAndVisitClickListener with this task. There is no progress
 * dialog, and on a RESTException errorCode is set and onPostExecute leaves the screen unchanged,
 * with no toast.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserJcodePrize;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RESTException;

final class JcodePrizeTask2 extends
		android.os.AsyncTask<String, Void, UserJcodePrize> {
	final PrizeDetailActivity activity;
	int errorCode = 0;

	private JcodePrizeTask2(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	JcodePrizeTask2(PrizeDetailActivity activity, byte unused) {
		this(activity);
	}

	private UserJcodePrize fetchJcodePrize(String[] args)
	{
		UserJcodePrize prize = null;
		try {
			ApiClient client = new ApiClient(this.activity);
			// Only args[0], the prize id, is read.
			prize = client
					.getUserJcodePrize(args[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			this.errorCode = e.getStatusCode();
		}
	
		return prize;
	}

	protected final void onPostExecute(UserJcodePrize prize)
	{
		super.onPostExecute(prize);

		if (this.errorCode == 0) {
			// With no error but a null prize, nothing is updated.
			if (prize != null) {
				String exchangeUrl = prize.getExchangeUrl();
				String exchangeCode = prize.getJcodeKey();

				String content;
				// An empty or null URL leaves the action button as it was; the tip text is still
				// built, and StringBuilder appends a null URL or code as the text "null".
				if (!TextUtils.isEmpty(exchangeUrl)) {
					this.activity.actionButton.setVisibility(View.VISIBLE);
					this.activity.actionButton.setOnClickListener(new CopyAndVisitClickListener(
							this, exchangeCode, exchangeUrl));
				}
				
				StringBuilder builder = new StringBuilder();
				builder.append("兑奖地址：");
				builder.append(exchangeUrl);
				builder.append("\n");
				builder.append("兑换码：");
				builder.append(exchangeCode);
				builder.append("\n");
				builder.append("请务必在");
				// The deadline line embeds validBefore as formatted by AppUtils.formatDate.
				builder.append(AppUtils.formatDate(prize.getValidBefore()));
				builder.append("前兑换并使用");
				builder.append("\n");
				builder.append("提示：点击“去看看并复制兑换码”按钮会打开兑换地址并自动复制兑换码到剪贴板");

				content = builder.toString();
				this.activity.tipView.setText(content);
			}

		}
	}

	@Override
	protected final UserJcodePrize doInBackground(String... params) {
		return fetchJcodePrize(params);
	}
}
