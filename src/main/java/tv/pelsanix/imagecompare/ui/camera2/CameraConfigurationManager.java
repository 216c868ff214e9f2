package tv.pelsanix.imagecompare.ui.camera2;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the screen size and picks the camera's preview size: the largest supported size whose
 * aspect ratio is closest to the screen's.
 */
final class CameraConfigurationManager {

    private static final String TAG = CameraConfigurationManager.class.getSimpleName();

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    final void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenResolution = new Point();
        display.getSize(screenResolution);
        Log.i(TAG, "Screen resolution: " + screenResolution);
        // setDesiredCameraParameters reads cameraResolution, so this must have run before it.
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
        Log.i(TAG, "Camera resolution: " + cameraResolution);
    }

    final void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            Log.w(TAG, "Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }
        // In safe mode the focus mode is left as the camera has it.
        if (!safeMode) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        // x and y come straight from a Camera.Size, so they keep the camera's width and height
        // order.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
    }

    final Point getCameraResolution() {
        return cameraResolution;
    }

    final Point getScreenResolution() {
        return screenResolution;
    }

    @SuppressWarnings("unchecked")
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
        // Without a list of supported sizes the current preview size is kept.
        if (supported == null || supported.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
        // Only a strictly smaller difference replaces best, so among equally close ratios the
        // first in this sorted order is kept.
        Collections.sort(sizes, new CameraSizeComparator());
        // The preview comes in landscape, so the screen's ratio is taken long side over short side.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // E.g. a 1080x1920 screen gives 1.778. 1280x720 differs by 0 and 640x480 by 0.444, so
            // 1280x720 wins.
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }
}
