package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.User;
import com.welrozo.restclient.RESTException;

/**
 * Fetches the current user; passing null to getUserById selects the logged-in account.
 */
final class UserInfoTask extends AsyncTask<Void, Void, User> {
  final LeftMenuFragment fragment;
  int errorCode = 0;

  private UserInfoTask(LeftMenuFragment paramLeftMenuFragment) {
    this.fragment = paramLeftMenuFragment;
  }

  UserInfoTask(LeftMenuFragment paramLeftMenuFragment, byte paramByte) {
    this(paramLeftMenuFragment);
  }

  private User loadUser() {
    User localUser = null;
    try {
      localUser = new ApiClient(this.fragment.getActivity()).getUserById(null);
    } catch (RESTException localRESTException) {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getStatusCode();
    }
    return localUser;
  }

  @Override
  protected final User doInBackground(Void... params) {
    return loadUser();
  }

  protected final void onPostExecute(User paramUser) {
    super.onPostExecute(paramUser);
    // The fragment is updated only when the call succeeded and returned a user; failures are
    // silently dropped.
    if ((this.errorCode == 0) && (paramUser != null))
      LeftMenuFragment.postUserUpdate(this.fragment, paramUser);
  }
}
