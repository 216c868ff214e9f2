package stubs.device;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the device's native JPEG encoder behind android.graphics.YuvImage.compressToJpeg,
 * which Robolectric leaves empty: converts the NV21 rectangle to RGB and writes it as JPEG.
 */
@Implements(YuvImage.class)
public class ShadowNv21Image {

    @RealObject private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        if (image.getYuvFormat() != ImageFormat.NV21) {
            throw new IllegalArgumentException("only NV21 frames come from the camera stand-in");
        }
        Rect r = rect == null ? new Rect(0, 0, image.getWidth(), image.getHeight()) : new Rect(rect);
        // As the framework does, the rectangle starts on even coordinates.
        r.left &= ~1;
        r.top &= ~1;
        // Unlike Android, this stub leaves right and bottom as given, so the width and height may
        // be odd.
        if (r.left < 0 || r.top < 0 || r.right > image.getWidth() || r.bottom > image.getHeight() || r.isEmpty()) {
            throw new IllegalArgumentException("rectangle is not inside the image");
        }
        int[] argb = Frames.toArgb(image.getYuvData(), image.getWidth(), image.getHeight(),
                r.left, r.top, r.right, r.bottom);
        try {
            stream.write(Frames.jpeg(argb, r.width(), r.height(), quality));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
