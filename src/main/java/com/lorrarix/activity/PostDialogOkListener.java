package com.lorrarix.activity;

import android.content.DialogInterface;

final class PostDialogOkListener
  implements DialogInterface.OnClickListener
{
  final QqCheckClickListener parent;

  PostDialogOkListener(QqCheckClickListener paramQqCheckClickListener)
  {
    this.parent = paramQqCheckClickListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Confirming the dialog runs the activity's access$2600 on the parent listener's activity.
    PostMsgActivity.loginQq(this.parent.activity);
  }
}
