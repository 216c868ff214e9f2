/*
 * Resets the poll fragment's selected index to 0 on each click. If the fragment's poll dialog is
 * open, it also restores the activity window to full opacity and cancels the dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class DismissDialogListener2
implements View.OnClickListener
{
final PollItemClickListener listener;

DismissDialogListener2(final PollItemClickListener listener)
{
  this.listener = listener;
}

public final void onClick(View v)
{
  // The reset happens even when no dialog is showing.
  listener.holder.fragment.selectedIndex = 0;
  if ((listener.holder.fragment.pollDialog != null) && (listener.holder.fragment.pollDialog.isShowing()))
  {
    // Restore the window's full opacity before closing the dialog
    Window window = listener.holder.fragment.getActivity().getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.alpha = 1.0F;
    window.setAttributes(attrs);
    listener.holder.fragment.pollDialog.cancel();
  }
}
}
