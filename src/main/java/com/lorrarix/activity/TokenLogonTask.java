/*
 * Verifies the stored Weibo access token with the server in the background, showing a login
 * progress dialog meanwhile. It then passes the status code and account to
 * LogonActivity.handleLoginResult.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Account;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class TokenLogonTask extends AsyncTask<Void, Void, Account>
{
  final LogonActivity activity;
  Dialog dialog;
  /**
   * Status code from a RESTException; when it is non-zero, the account passed on is null.
   */
  int errorCode = 0;

  private TokenLogonTask(LogonActivity activity) {
    this.activity = activity;
  }

  TokenLogonTask(LogonActivity activity, byte unused) {
    this(activity);
  }

  private Account loginWithToken() {
    Account account = null;
    try {
      // Only the access token is sent; it comes from the WeiboOAuthToken singleton, not from
      // accountBundle.
      WeiboOAuthToken token = WeiboOAuthToken.getInstance(this.activity);
      account = new ApiClient(this.activity).verifyWeiboAccount(token.getAccessToken());
    } catch (RESTException e) {
      this.errorCode = e.getStatusCode();
    }
    return account;
  }

  @Override
  protected final Account doInBackground(Void... params) {
    return loginWithToken();
  }

  protected final void onPostExecute(Account account) {
    super.onPostExecute(account);
    // Closed before the result is handled.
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
