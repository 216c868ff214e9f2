/*
 * Builds an ExecProvider for CameraOpener with DefaultCameraOpener, which calls Camera.open(), as
 * its default, and registers one class name under 9.
 */
package tv.pelsanix.imagecompare.ui.camera;

import tv.pelsanix.imagecompare.ui.asynctask.ExecProvider;

/**
 * Loads platform-specific {@link CameraOpener} implementations.
 */
public final class CameraOpenerProvider extends ExecProvider {

    public CameraOpenerProvider() {
        super(CameraOpener.class, new DefaultCameraOpener());
        register(9, "com.google.zxing.client.android.camera.open.GingerbreadOpenCameraInterface");
    }

}
