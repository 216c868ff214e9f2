/*
 * Dialog button handler that calls PostMsgActivity.loginQq for the activity held by its parent
 * QqCheckClickListener, whichever button was pressed.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class PostDialogOkListener
  implements DialogInterface.OnClickListener
{
  final QqCheckClickListener parent;

  PostDialogOkListener(QqCheckClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    PostMsgActivity.loginQq(this.parent.activity);
  }
}
