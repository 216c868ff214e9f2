package tv.pelsanix.imagecompare.ui.camera;

import android.hardware.Camera;

/**
 * Abstraction over opening the camera, so another opener can replace the default.
 */
public interface CameraOpener {
    /**
     * Opens access to the camera hardware.
     *
     * @return connection to the camera hardware or {@code null} if not available
     */
    Camera open();
}
