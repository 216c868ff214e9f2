package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Account;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

/**
 * Logs in with the phone number at params[0] and the SMS code at params[1].
 */
final class PhoneLogonTask extends AsyncTask<String, Void, Account> {
  final LogonPhoneActivity activity;
  AccountFields error;
  Dialog dialog;
  int errorCode = 0;

  private PhoneLogonTask(LogonPhoneActivity paramLogonPhoneActivity) {
    this.activity = paramLogonPhoneActivity;
  }

  PhoneLogonTask(LogonPhoneActivity paramLogonPhoneActivity, byte paramByte) {
    this(paramLogonPhoneActivity);
  }

  private Account loginByPhone(String... paramVarArgs) {
    Account localAccount = null;
    try {
      localAccount = new ApiClient(this.activity).verifyPhoneAccount(paramVarArgs[0], paramVarArgs[1]);
    } catch (RESTException localRESTException) {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getStatusCode();
      // The payload is cast to AccountFields, so a REST error must carry that type or the cast
      // throws.
      this.error = ((AccountFields)localRESTException.getPayload());
    }

    return localAccount;
  }

  @Override
  protected final Account doInBackground(String... params) {
    return loginByPhone(params);
  }

  protected final void onPostExecute(Account paramAccount) {
    super.onPostExecute(paramAccount);
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.cancel();
    }

    // Passes errorCode and the possibly null account to the activity, which decides the outcome.
    LogonPhoneActivity.handleLoginResult(this.activity, this.errorCode, paramAccount);
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    this.dialog = DialogUtils.showProgressDialog(this.activity, R.string.login_progress);
  }
}
