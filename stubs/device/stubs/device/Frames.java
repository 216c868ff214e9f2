package stubs.device;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The picture in front of the stand-in camera: the file named by the system property capture.frame
 * (a PNG or JPEG), or a black 640x480 frame when it is unset. Plain JVM code, so it works in either
 * Robolectric graphics mode.
 */
final class Frames {

    static final String PROPERTY = "capture.frame";

    final int width;
    final int height;
    final byte[] nv21;

    private Frames(int width, int height, byte[] nv21) {
        this.width = width;
        this.height = height;
        this.nv21 = nv21;
    }

    /** The current picture, read anew on each call so a test can change it between frames. */
    static Frames current() {
        String path = System.getProperty(PROPERTY);
        BufferedImage image = null;
        if (path != null) {
            try {
                image = ImageIO.read(new File(path));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + path, e);
            }
        }
        if (image == null) {
            image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        }
        int w = image.getWidth() & ~1, h = image.getHeight() & ~1;
        return new Frames(w, h, toNv21(image.getRGB(0, 0, w, h, null, 0, w), w, h));
    }

    /** ARGB to NV21 (BT.601, as camera previews are): a Y plane, then interleaved V/U per 2x2 block. */
    static byte[] toNv21(int[] argb, int w, int h) {
        byte[] out = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    out[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    out[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    /** The rows and columns of rect (left, top, right, bottom) of an NV21 frame, as ARGB. */
    static int[] toArgb(byte[] nv21, int w, int h, int left, int top, int right, int bottom) {
        int[] out = new int[(right - left) * (bottom - top)];
        int i = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int yy = Math.max(0, (nv21[y * w + x] & 0xff) - 16);
                int k = w * h + (y >> 1) * w + (x & ~1);
                int v = (nv21[k] & 0xff) - 128, u = (nv21[k + 1] & 0xff) - 128;
                int r = clamp((298 * yy + 409 * v + 128) >> 8);
                int g = clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * yy + 516 * u + 128) >> 8);
                out[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    static byte[] jpeg(int[] argb, int w, int h, int quality) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, argb, 0, w);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
        writer.setOutput(out);
        writer.write(null, new IIOImage(image, null, null), param);
        out.close();
        writer.dispose();
        return bytes.toByteArray();
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
