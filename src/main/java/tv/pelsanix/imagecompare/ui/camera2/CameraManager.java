/*
 * Owns a single legacy Camera: openDriver opens and configures it, startPreview and stopPreview
 * bracket the preview and its auto-focus helper, and closeDriver releases it. While previewing,
 * requestPreviewFrame arms a one-shot callback that hands the next frame to a Handler. A centred
 * framing rectangle is computed once in screen pixels, scaled into preview pixels, and used by
 * cropToBitmap to cut that region out of an NV21 frame. The zoom methods use the camera directly,
 * so openDriver must have succeeded first.
 */
package tv.pelsanix.imagecompare.ui.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import tv.pelsanix.imagecompare.ui.camera.CameraOpener;
import tv.pelsanix.imagecompare.ui.camera.CameraOpenerProvider;

public final class CameraManager {

    private static final String tag = CameraManager.class.getSimpleName();


    private final CameraConfigurationManager configManager;
    private Camera camera;
    private AutoFocusManager autoFocus;
    /**
     * Cached crop area in screen pixels; null until getFramingRect or a manual size computes it,
     * and cleared by closeDriver.
     */
    private Rect framingRect;
    /**
     * Cached framingRect scaled into preview pixels; reset whenever framingRect is replaced so it
     * is rebuilt from the new rectangle.
     */
    private Rect framingRectInPreview;
    /**
     * Set by the first openDriver; closeDriver leaves it set, so a later open skips
     * initFromCameraParameters.
     */
    private boolean initialized;
    private boolean previewing;
    private final PreviewCallbackHandler previewCallback;
    private final Context context;
    /**
     * Manual framing size asked for before initialization; zero means none, and openDriver applies
     * and then clears it.
     */
    private int requestedWidth;
    private int requestedHeight;
    private Camera.OnZoomChangeListener zoomListener;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        this.previewCallback = new PreviewCallbackHandler(this.configManager);
    }

    /**
     * Halves a screen dimension and keeps it between 240 and maxDimension: 1920 with a cap of 960
     * gives 960, 400 gives 240.
     */
    private static int clampDimension(int dimension, int maxDimension) {
        int value = dimension / 2;
        if (value < 240) {
            return 240;
        }
        if (value > maxDimension) {
            return maxDimension;
        }
        return value;
    }


    public final int getMaxZoom2() {
        return camera.getParameters().getMaxZoom();
    }

    /**
     * Clamps the step to 0..max (50 with a max of 30 becomes 30, -5 becomes 0), applies it only
     * when zoom is supported, then reports the clamped value to any listener with stopped set to
     * false, even when zoom is unsupported.
     */
    public final void setZoom(int zoom) {
        Camera.Parameters parameters = camera.getParameters();

        zoom = Math.min(zoom, parameters.getMaxZoom());
        zoom = Math.max(0, zoom);

        System.out.println("zoom to  : " + zoom);

        if (parameters.isZoomSupported()) {
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
        if (zoomListener != null) {
            zoomListener.onZoomChange(zoom, false, camera);
        }
    }

    /**
     * The listener is kept here for setZoom's own notification and is also registered on the
     * camera.
     */
    public final void setZoomChangeListener(Camera.OnZoomChangeListener zoomListener) {
        this.zoomListener = zoomListener;
        camera.setZoomChangeListener(zoomListener);
    }

    /**
     * Arms one frame delivery: the callback sends message id 1 to the handler and then drops it,
     * so each frame needs a new call. Does nothing while the camera is closed or not previewing.
     */
    public final synchronized void requestPreviewFrame(Handler handler) {
        Camera theCamera = this.camera;
        if ((theCamera != null) && (this.previewing)) {
            this.previewCallback.setHandler(handler, 1);
            theCamera.setOneShotPreviewCallback(this.previewCallback);
        }
    }

    /**
     * Opens the camera if needed and binds it to the surface; the first call also reads the camera
     * defaults and applies a deferred manual framing size. Throws IOException when no camera can
     * be opened.
     */
    public final synchronized void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        Camera theCamera = this.camera;
        if (theCamera == null) {
            theCamera = ((CameraOpener) new CameraOpenerProvider().build()).open();
            if (theCamera == null) {
                throw new IOException();
            }
            this.camera = theCamera;
        }
        theCamera.setPreviewDisplay(surfaceHolder);
        if (!this.initialized) {
            this.initialized = true;
            this.configManager.initFromCameraParameters(theCamera);
            if ((this.requestedWidth > 0) && (this.requestedHeight > 0)) {
                setManualFramingRect(this.requestedWidth, this.requestedHeight);
                this.requestedWidth = 0;
                this.requestedHeight = 0;
            }
        }
        // The flattened parameters are saved before configuring so that, if the camera rejects the
        // desired settings, they can be restored and the safe-mode configuration tried; a second
        // rejection is only logged.
        Camera.Parameters parameters = theCamera.getParameters();
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            this.configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(tag,
                    "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(tag, "Resetting to saved camera params: " + parametersFlattened);
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    this.configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    Log.w(tag,
                            "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }

    public final int getZoom2() {
        return camera.getParameters().getZoom();
    }

    public final synchronized boolean isOpen() {
        return this.camera != null;
    }

    /**
     * Both cached rectangles are dropped with the camera, so they are recomputed for the next one.
     */
    public final synchronized void closeDriver() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
            this.framingRect = null;
            this.framingRectInPreview = null;
        }
    }

    /**
     * Each start creates a fresh auto-focus manager, which stopPreview stops and discards.
     */
    public final synchronized void startPreview() {
        Camera theCamera = this.camera;
        if ((theCamera != null) && (!this.previewing)) {
            theCamera.startPreview();
            this.previewing = true;
            this.autoFocus = new AutoFocusManager(
                    this.context, this.camera);
        }
    }

    /**
     * Clearing the callback's handler means a late preview callback finds no handler and only
     * logs.
     */
    public final synchronized void stopPreview() {
        if (this.autoFocus != null) {
            this.autoFocus.stop();
            this.autoFocus = null;
        }
        if ((this.camera != null) && (this.previewing)) {
            this.camera.stopPreview();
            this.previewCallback.setHandler(null, 0);
            this.previewing = false;
        }
    }

    /**
     * Lazily builds a rectangle centred on the screen. With a 1920x1080 screen, clamping gives
     * 960x540; 960/540 is about 1.78, above the fixed ratio, so width becomes
     * (int)(540*1.5882353)=857, and the offsets 531 and 270 give Rect(531, 270, 1388, 810).
     * Returns null while the camera is closed or the screen size is unknown.
     */
    public final synchronized Rect getFramingRect() {
        if (this.framingRect == null) {
            if (this.camera == null) {
                return null;
            }
            Point screenResolution = this.configManager.getScreenResolution();
            if (screenResolution == null) {
                return null;
            }
            int width = clampDimension(
                    screenResolution.x, 960);
            int height = clampDimension(
                    screenResolution.y, 540);

            // fit the frame to a fixed aspect ratio
            float ratio = 1.5882353F;
            // A frame wider than the ratio is narrowed, otherwise its height is reduced, so the
            // result never exceeds the clamped size.
            if ((float) width / height > ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            this.framingRect = new Rect(leftOffset, topOffset, leftOffset
                    + width, topOffset + height);
            Log.d(tag, "Calculated framing rect: " + this.framingRect);
        }
        return this.framingRect;
    }

    /**
     * Before initialization the size is only stored for openDriver. Afterwards it is capped to the
     * screen and centred, so a 600x400 request on 1920x1080 gives Rect(660, 340, 1260, 740), and
     * the preview rectangle is invalidated.
     */
    private synchronized void setManualFramingRect(int width, int height) {
        if (this.initialized) {
            Point screenResolution = this.configManager.getScreenResolution();
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            this.framingRect = new Rect(leftOffset, topOffset, leftOffset
                    + width, topOffset + height);
            Log.d(tag, "Calculated manual framing rect: " + this.framingRect);
            this.framingRectInPreview = null;
        } else {
            this.requestedWidth = width;
            this.requestedHeight = height;
        }
    }

    /**
     * Scales the screen rectangle into preview coordinates, multiplying before dividing to keep
     * integer precision: with a 1280x720 preview on a 1920x1080 screen, Rect(531, 270, 1388, 810)
     * becomes Rect(354, 180, 925, 540). Returns null if either resolution is unknown.
     */
    private synchronized Rect getFramingRectInPreview() {
        if (this.framingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Point cameraResolution = this.configManager.getCameraResolution();
            Point screenResolution = this.configManager.getScreenResolution();
            if ((cameraResolution == null) || (screenResolution == null)) {
                return null;
            }
            rect.left = (rect.left * cameraResolution.x / screenResolution.x);
            rect.right = (rect.right * cameraResolution.x / screenResolution.x);
            rect.top = (rect.top * cameraResolution.y / screenResolution.y);
            rect.bottom = (rect.bottom * cameraResolution.y / screenResolution.y);
            this.framingRectInPreview = rect;
        }
        return this.framingRectInPreview;
    }

    /**
     * Expects an NV21 frame of the given preview size, such as the data and resolution that
     * requestPreviewFrame delivers. The framed region is JPEG-encoded at quality 100 and decoded
     * back into a Bitmap; returns null when no preview rectangle is available.
     */
    public final Bitmap cropToBitmap(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect != null) {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compressToJpeg(rect, 100, baos);
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
            return bitmap;
        }
        return null;
    }
}
