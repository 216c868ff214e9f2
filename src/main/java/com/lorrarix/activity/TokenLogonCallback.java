/*
 * Receives Weibo authorization results for LogonActivity. Success stores the bundle in
 * accountBundle and starts a TokenLogonTask, while an error toasts the returned code.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.config.WeiboAuthCallback;
import com.lorrarix.util.ToastUtils;

final class TokenLogonCallback
  implements WeiboAuthCallback
{
  final LogonActivity activity;

  TokenLogonCallback(LogonActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete(Bundle data) {
    this.activity.accountBundle = data;
    TokenLogonTask task = new TokenLogonTask(this.activity, (byte) 0);
    task.execute(new Void[0]);
  }

  @Override
  public final void onError(int code) {
    ToastUtils.showToast(this.activity, code);
  }
}
