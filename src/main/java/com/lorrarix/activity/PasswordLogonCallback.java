/*
 * Receives QQ authorization results for LogonActivity. On success it stores the returned bundle in
 * accountBundle and starts a PasswordLogonTask; on failure it toasts the error code.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.account.QqAuthCallback;
import com.lorrarix.util.ToastUtils;

final class PasswordLogonCallback
  implements QqAuthCallback
{
  final LogonActivity activity;

  PasswordLogonCallback(LogonActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete(Bundle data) {
    this.activity.accountBundle = data;
    PasswordLogonTask task = new PasswordLogonTask(this.activity, (byte) 0);
    task.execute(new Void[0]);
  }

  @Override
  public final void onError(int code) {
    ToastUtils.showToast(this.activity, code);
  }
}
