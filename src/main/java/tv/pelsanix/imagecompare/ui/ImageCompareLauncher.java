/*
 * Opens VideoCaptureActivity from the given activity for a result, which comes back to that
 * activity's onActivityResult under request code 101.
 */
package tv.pelsanix.imagecompare.ui;

import android.app.Activity;
import android.content.Intent;

import tv.pelsanix.imagecompare.ui.ui.VideoCaptureActivity;

public final class ImageCompareLauncher {
    public static void startVideoCapture(Activity activity) {
        Intent intent = new Intent(activity, VideoCaptureActivity.class);
        activity.startActivityForResult(intent, 101);
    }
}
