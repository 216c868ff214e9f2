/*
 * Submits a phone number and login code to the server while a progress dialog shows. It then
 * passes the status code and account to LogonPhoneActivity.handleLoginResult; a failed request
 * leaves the account null.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Account;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class PhoneLogonTask extends AsyncTask<String, Void, Account> {
  final LogonPhoneActivity activity;
  /**
   * Error payload from a failed request, cast to AccountFields; onPostExecute does not pass it on.
   */
  AccountFields error;
  Dialog dialog;
  int errorCode = 0;

  private PhoneLogonTask(LogonPhoneActivity activity) {
    this.activity = activity;
  }

  PhoneLogonTask(LogonPhoneActivity activity, byte unused) {
    this(activity);
  }

  private Account loginByPhone(String... params) {
    Account account = null;
    try {
      // Expects the phone number first and the code second; fewer than two parameters throws
      // ArrayIndexOutOfBoundsException.
      account = new ApiClient(this.activity).verifyPhoneAccount(params[0], params[1]);
    } catch (RESTException e) {
      e.printStackTrace();
      this.errorCode = e.getStatusCode();
      this.error = ((AccountFields)e.getPayload());
    }

    return account;
  }

  @Override
  protected final Account doInBackground(String... params) {
    return loginByPhone(params);
  }

  protected final void onPostExecute(Account account) {
    super.onPostExecute(account);
    // Dismissed before the result is handled.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.cancel();
    }

    LogonPhoneActivity.handleLoginResult(this.activity, this.errorCode, account);
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    this.dialog = DialogUtils.showProgressDialog(this.activity, R.string.login_progress);
  }
}
