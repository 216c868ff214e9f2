/*
 * Click handler that dismisses a dialog and then passes the same click on to an optional second
 * listener.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DismissThenClickListener2
implements android.view.View.OnClickListener
{

 DismissThenClickListener2(VZoneTabActivity vzonetabactivity, Dialog dialog, android.view.View.OnClickListener onclicklistener)
 {
     activity = vzonetabactivity;
     this.dialog = dialog;
     listener = onclicklistener;
 }

 public final void onClick(View view)
 {
     dialog.dismiss();
     // With a null listener the click only closes the dialog; otherwise the clicked view is
     // forwarded unchanged.
     if(listener != null)
         listener.onClick(view);
 }

 final VZoneTabActivity activity;
     final Dialog dialog;
 final android.view.View.OnClickListener listener;
}
