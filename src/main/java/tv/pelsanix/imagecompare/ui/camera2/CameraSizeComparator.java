/*
 * Orders camera sizes by pixel area, largest first: 1920x1080 against 1280x720 returns -1, so the
 * larger size sorts ahead, and equal areas compare as 0.
 */
package tv.pelsanix.imagecompare.ui.camera2;

import android.hardware.Camera;

import java.util.Comparator;

final class CameraSizeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        Camera.Size lsize = (Camera.Size)lhs;
        Camera.Size rsize = (Camera.Size)rhs;
        int lv = lsize.height * lsize.width;
        int rv = rsize.height * rsize.width;
        if (rv < lv) {
            return -1;
        }
        if (rv > lv) {
            return 1;
        }
        return 0;
    }
}
