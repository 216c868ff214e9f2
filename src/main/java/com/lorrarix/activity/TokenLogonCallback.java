package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.config.WeiboAuthCallback;
import com.lorrarix.util.ToastUtils;

/**
 * Weibo authorization callback: stores the returned bundle and then starts server verification.
 */
final class TokenLogonCallback
  implements WeiboAuthCallback
{
  final LogonActivity activity;

  TokenLogonCallback(LogonActivity paramLogonActivity)
  {
    this.activity = paramLogonActivity;
  }

  @Override
  public final void onComplete(Bundle paramBundle) {
    // The bundle is stored before the task starts so the activity has it when the result arrives.
    this.activity.accountBundle = paramBundle;
    TokenLogonTask localTokenLogonTask = new TokenLogonTask(this.activity, (byte) 0);
    Void[] arrayOfVoid = new Void[0];
    localTokenLogonTask.execute(arrayOfVoid);
  }

  @Override
  public final void onError(int paramInt) {
    // Authorization errors only show a toast, and no task is started.
    ToastUtils.showToast(this.activity, paramInt);
  }
}
