/*
 * Click handler that closes the given dialog and then finishes the tab activity.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DismissAndFinishListener
implements android.view.View.OnClickListener
{

 DismissAndFinishListener(VZoneTabActivity vzonetabactivity, Dialog dialog)
 {
     activity = vzonetabactivity;
     this.dialog = dialog;
 }

 public final void onClick(View view)
 {
     // The dialog is dismissed before finish() so it is not left attached to a finishing activity.
     dialog.dismiss();
     activity.finish();
 }

 final VZoneTabActivity activity;
     final Dialog dialog;
}
