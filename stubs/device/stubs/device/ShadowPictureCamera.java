package stubs.device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the phone's camera (android.hardware.Camera) under Robolectric. It offers one preview
 * size, that of the picture in front of it (Frames), focuses in auto mode, zooms up to 30, and answers
 * each one-shot preview request with that picture as an NV21 frame on the main looper, as a camera
 * opened on the main thread does.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {

    @RealObject private Camera camera;

    @Implementation
    protected static Camera open() {
        return configure(ShadowCamera.open());
    }

    @Implementation
    protected static Camera open(int cameraId) {
        return configure(ShadowCamera.open(cameraId));
    }

    private static Camera configure(Camera camera) {
        Frames frame = Frames.current();
        Camera.Parameters parameters = camera.getParameters();
        ShadowParameters shadow = Shadow.extract(parameters);
        shadow.initSupportedPreviewSizes();
        shadow.addSupportedPreviewSize(frame.width, frame.height);
        shadow.setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
        parameters.setPreviewSize(frame.width, frame.height);
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 30);
        parameters.set("zoom", 0);
        return camera;
    }

    @Implementation
    protected void setOneShotPreviewCallback(final Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null && isPreviewing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isPreviewing() && !isReleased()) {
                        callback.onPreviewFrame(Frames.current().nv21, camera);
                    }
                }
            });
        }
    }
}
