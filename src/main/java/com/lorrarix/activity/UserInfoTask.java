/*
 * Fetches a user profile in the background by calling getUserById(null) and, on success, hands it
 * to LeftMenuFragment.postUserUpdate. A failure is printed and recorded only in errorCode.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.User;
import com.welrozo.restclient.RESTException;

final class UserInfoTask extends AsyncTask<Void, Void, User> {
  final LeftMenuFragment fragment;
  int errorCode = 0;

  private UserInfoTask(LeftMenuFragment fragment) {
    this.fragment = fragment;
  }

  UserInfoTask(LeftMenuFragment fragment, byte unused) {
    this(fragment);
  }

  private User loadUser() {
    User user = null;
    try {
      user = new ApiClient(this.fragment.getActivity()).getUserById(null);
    } catch (RESTException e) {
      e.printStackTrace();
      this.errorCode = e.getStatusCode();
    }
    return user;
  }

  @Override
  protected final User doInBackground(Void... params) {
    return loadUser();
  }

  protected final void onPostExecute(User user) {
    super.onPostExecute(user);
    // No update happens when the request fails or returns null.
    if ((this.errorCode == 0) && (user != null))
      LeftMenuFragment.postUserUpdate(this.fragment, user);
  }
}
