package tv.pelsanix.imagecompare.ui.camera;

import android.hardware.Camera;

/**
 * Simple opener using only classic {@link Camera} methods.
 */
final class DefaultCameraOpener implements CameraOpener {
    /**
     * Opens the default camera; callers must handle a null return.
     */
    @Override
    public Camera open() {
        return Camera.open();
    }
}
