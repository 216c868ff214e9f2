package tv.pelsanix.imagecompare.ui.ui;

import android.content.DialogInterface;

/**
 * Confirms the exit dialog by finishing the capture screen.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    
	private BaseCaptureActivity activity;
	
	ExitClickListener(BaseCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
