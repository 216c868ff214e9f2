package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.account.QqAuthCallback;
import com.lorrarix.util.ToastUtils;

/**
 * QQ authorization callback: stores the returned bundle and then starts server verification.
 */
final class PasswordLogonCallback
  implements QqAuthCallback
{
  final LogonActivity activity;

  PasswordLogonCallback(LogonActivity paramLogonActivity)
  {
    this.activity = paramLogonActivity;
  }

  @Override
  public final void onComplete(Bundle paramBundle) {
    // The bundle is stored before the task starts so the activity has it when the result arrives.
    this.activity.accountBundle = paramBundle;
    PasswordLogonTask localPasswordLogonTask = new PasswordLogonTask(this.activity, (byte) 0);
    Void[] arrayOfVoid = new Void[0];
    localPasswordLogonTask.execute(arrayOfVoid);
  }

  @Override
  public final void onError(int paramInt) {
    // Authorization errors only show a toast, and no task is started.
    ToastUtils.showToast(this.activity, paramInt);
  }
}
