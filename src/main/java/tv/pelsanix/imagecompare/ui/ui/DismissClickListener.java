package tv.pelsanix.imagecompare.ui.ui;

import android.content.DialogInterface;

/**
 * Cancels the exit dialog and leaves the capture screen running.
 */
final class DismissClickListener implements DialogInterface.OnClickListener{
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
