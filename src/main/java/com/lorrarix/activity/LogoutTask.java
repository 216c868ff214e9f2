/*
 * Logs the user out from LeftMenuFragment. A progress dialog is shown first, the background step
 * unbinds the stored push token from the server, and local login state is then wiped. On the UI
 * thread the task dismisses the dialog, logs whether the unbind worked, switches the menu to its
 * logged-out look, removes the fragments and posts OpenHomeRunnable. The unbind outcome only
 * changes a log line.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class LogoutTask extends AsyncTask<Void, Void, Void> {
  final LeftMenuFragment fragment;
  /**
   * Status code of a failed unbind; stays 0 when the call succeeds or when no token is stored.
   */
  private int errorCode;
  Dialog progressDialog;

  private LogoutTask(LeftMenuFragment fragment) {
    this.fragment = fragment;
  }

  LogoutTask(LeftMenuFragment fragment, byte unused) {
    this(fragment);
  }

  private Void unregisterPushToken() {
    try {
      SharedPreferences prefs = this.fragment.getPreferences();
      ApiClient client = new ApiClient(this.fragment.getActivity());
      // With no stored "push.token", no server call is made and the task counts as successful.
      String pushToken = prefs.getString("push.token", null);
      if (pushToken != null)
        client.unbindBaiduPushToken(pushToken);
      else
        Log.d("LeftMenuFragment", "pushtoken is: " + pushToken);
    } catch (RESTException e) {
      this.errorCode = e.getStatusCode();
      // Returning from the catch block still runs the finally block below.
      return null;
    } finally {
      // Local login state is cleared even when unregistering the push token fails.
      this.fragment.userManager.reset();
      QqOAuthToken.getInstance(this.fragment.mainActivity).reset();
      WeiboOAuthToken.getInstance(this.fragment.mainActivity).reset();
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
      // Clears the application-wide current user held in a static field.
      YLYApplication.currentUser = null;
    }
    return null;
  }

  @Override
  protected final Void doInBackground(Void... params) {
    return unregisterPushToken();
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    this.progressDialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), R.string.logout_progress);
  }

  protected final void onPostExecute(Void result) {
    super.onPostExecute(result);
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.cancel();
    }
    if (this.errorCode != 0)
      Log.i("LeftMenuFragment", "push token failed unregistering!");
    else
      Log.i("LeftMenuFragment", "push token unregistered!");
    this.fragment.avatarView.setVisibility(View.GONE);
    this.fragment.nameText.setVisibility(View.GONE);
    this.fragment.statusText.setVisibility(View.GONE);
    this.fragment.menuView.findViewById(R.id.menu_profile).setVisibility(View.GONE);
    this.fragment.menuView.findViewById(R.id.btn_login).setVisibility(View.VISIBLE);
    this.fragment.menuView.findViewById(R.id.menu_verify).setVisibility(View.GONE);
    this.fragment.menuView.findViewById(R.id.vip_text).setVisibility(View.GONE);
    this.fragment.menuView.findViewById(R.id.menu_xunbao).setVisibility(View.GONE);
    this.fragment.exitText.setVisibility(View.GONE);
    // Overrides the GONE set a few lines earlier, so the status text keeps its layout space while
    // hidden.
    this.fragment.statusText.setVisibility(View.INVISIBLE);
    this.fragment.showAvatarLoginDialog();
    LeftMenuFragment.removeAllFragments(this.fragment);
    // Posted to the fragment's handler rather than called directly, so the home fragment is shown
    // after this callback returns.
    this.fragment.handler.post(new OpenHomeRunnable(this));
  }
}
