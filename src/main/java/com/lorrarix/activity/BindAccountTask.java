/*
 * Binds the account named by the activity's loginType, the qq or the sina type, to the current
 * user while a progress dialog shows. onPreExecute opens the dialog. bindAccount loads the stored
 * token and calls the matching ApiClient bind method off the UI thread. onPostExecute closes the
 * dialog. If errorCode is still 0, it saves the token, records the openid or uid in accountInfo,
 * refreshes that checkbox and logs an analytics event. Otherwise it shows a bind-error toast.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;
import com.umeng.analytics.MobclickAgent;

final class BindAccountTask extends AsyncTask<Void, Void, Void>
{
  Dialog progressDialog;
  /**
   * Set in bindAccount on the worker thread and read in onPostExecute, so the token saved is the
   * one sent to the server.
   */
  QqOAuthToken qqAuth;
  WeiboOAuthToken sinaAuth;
  final PostMsgActivity activity;
  int errorCode = 0;

  private BindAccountTask(PostMsgActivity activity)
  {
    this.activity = activity;
  }

  BindAccountTask(PostMsgActivity activity, byte unused)
  {
    this(activity);
  }

  private Void bindAccount()
  {
    try
    {
      ApiClient client = new ApiClient(this.activity);
      // A loginType matching neither constant makes no call and leaves errorCode at 0.
      // onPostExecute then saves accountInfo and logs the event with no token stored.
      if (this.activity.loginType.equals("com.lorrarix.login.type.qq"))
      {
        this.qqAuth = QqOAuthToken.getInstance(this.activity);
        client.bindQqUser(this.qqAuth.getAccessToken(), this.qqAuth.getOpenid());
      }
      else if (this.activity.loginType.equals("com.lorrarix.login.type.sina"))
      {
        this.sinaAuth = WeiboOAuthToken.getInstance(this.activity);
        client.bindWeiboUser(this.sinaAuth.getAccessToken());
      }
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      this.errorCode = e.getErrorCode();
    }
    return null;
  }

  @Override
  protected final Void doInBackground(Void[] params)
  {
    return bindAccount();
  }

  @Override
  protected final void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    // Closed before the outcome is checked, so it goes away on success and failure alike.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
    if (this.errorCode == 0)
    {
      if (this.activity.loginType.equals("com.lorrarix.login.type.qq"))
      {
        this.qqAuth.save();
        this.activity.accountInfo.setQqOpenid(this.qqAuth.getOpenid());
        this.activity.initQqCheckBox();
      }
      else if (this.activity.loginType.equals("com.lorrarix.login.type.sina"))
      {
        this.sinaAuth.save();
        this.activity.accountInfo.setWeiboUid(this.sinaAuth.getUid());
        this.activity.initWeiboCheckBox();
      }
      this.activity.accountInfo.save();
      MobclickAgent.onEvent(this.activity, "bindok");
    }
    else
    {
      ToastUtils.showMessage(this.activity, R.string.http_error_bind);
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = DialogUtils.showProgressDialog(this.activity, R.string.bind_progress_dialog_hint);
  }
}
