/*
 * Verifies the stored QQ token with the server in the background while a login progress dialog is
 * shown. It then hands the status code and resulting account to LogonActivity.handleLoginResult. A
 * failed request leaves the account null and records its status code.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Account;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class PasswordLogonTask extends AsyncTask<Void, Void, Account> {
	final LogonActivity activity;
	Dialog dialog;
	int errorCode = 0;

	private PasswordLogonTask(LogonActivity activity) {
		this.activity = activity;
	}

	PasswordLogonTask(LogonActivity activity, byte unused) {
		this(activity);
	}

	private Account loginWithPassword() {
		Account account = null;
		try {
			// Reads the access token and openid from the QqOAuthToken singleton rather than from
			// the activity's accountBundle.
			QqOAuthToken token = QqOAuthToken.getInstance(this.activity);
			account = new ApiClient(this.activity).verifyQqAccount(token.getAccessToken(),
					token.getOpenid());
		} catch (RESTException e) {
			this.errorCode = e.getStatusCode();
		}
		return account;
	}

	@Override
	protected final Account doInBackground(Void... params) {
		return loginWithPassword();
	}

	protected final void onPostExecute(Account account) {
		super.onPostExecute(account);
		// Dismissed before the result is handled, on success and on failure alike.
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.cancel();
		}
		LogonActivity.handleLoginResult(this.activity, this.errorCode, account);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.dialog = DialogUtils.showProgressDialog(this.activity, R.string.login_progress);
	}
}
