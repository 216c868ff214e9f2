/*
 * Relays one preview frame to the Handler given to setHandler, as a message with the camera
 * resolution and the frame bytes.
 */
package tv.pelsanix.imagecompare.ui.camera2;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewCallbackHandler implements Camera.PreviewCallback {

    private static final String tag = PreviewCallbackHandler.class.getSimpleName();
    private final CameraConfigurationManager configManager;
    private Handler handler;
    private int messageId;

    PreviewCallbackHandler(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    final void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.configManager.getCameraResolution();
        Handler handler = this.handler;
        if ((cameraResolution != null) && (handler != null)) {
            // arg1 and arg2 hold the preview width and height and obj holds the raw frame, so the
            // receiver can crop the frame using that size.
            Message message = handler.obtainMessage(this.messageId, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Dropping the handler makes each setHandler call good for one frame; later frames are
            // only logged until a handler is set again.
            this.handler = null;
        } else {
            Log.d(tag,
                    "Got preview callback, but no handler or resolution available");
        }
    }
}
