/*
 * Click handler that closes the given dialog if it is still showing and then starts the game. The
 * game starts even when the dialog is null or already gone.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener2
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;
  final Dialog dialog;

  CancelDialogClickListener2(OpenLinkGameActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.cancel();
    this.activity.startGame();
  }
}
