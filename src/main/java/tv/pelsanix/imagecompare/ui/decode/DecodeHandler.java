/*
 * Base Handler that runs on the decode thread's Looper. Message 1 carries a camera preview frame.
 * The owner's camera crops it to a Bitmap, the Bitmap is turned upright by the owner's device
 * orientation, and the result goes to the subclass's onBitmapDecoded. That callback sets the
 * shared result field and replies to the owner's handler. Message 4 stops this handler and quits
 * its Looper.
 */
package tv.pelsanix.imagecompare.ui.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/**
 * 图像解码线程的句柄基类
 */
abstract class DecodeHandler extends Handler {

    /** 扫描界面引用 */
    protected final CaptureActivity owner;
    /** 本次解码结果 */
    protected DecodeResult result;

    /**
     * Cleared by message 4. After that, every message is dropped at the top of handleMessage,
     * including frames that are still queued.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }

        switch (message.what) {
            case 1:

                // 解码操作
                byte[] data = (byte[]) message.obj;
                int width = message.arg1;
                int height = message.arg2;
                try {
                    // 获取图像
                    Bitmap bitmap = owner.getCamera().cropToBitmap(data, width, height);

                    // 放正预览图像
                    final int rotation = owner.getDeviceOrientation();
                    Bitmap temp;
                    // A 90 degree turn swaps width and height: a 640x480 frame becomes 480x640.
                    // A 180 degree turn keeps the size.
                    if (rotation != 0) {
                        Matrix m = new Matrix();
                        // Rotating about the centre pushes part of the image off the canvas. For a
                        // 640x480 frame turned 90 degrees about (320, 240), the origin maps to
                        // (560, -80), so MTRANS_X reads 560 and MTRANS_Y reads -80.
                        m.setRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                        float targetX, targetY;
                        if (rotation == 90) {
                            targetX = bitmap.getHeight();
                            targetY = 0;
                        } else {
                            // Any nonzero rotation other than 90 takes this branch and is placed
                            // as a 180 degree turn, with the old origin moved to the far corner.
                            targetX = bitmap.getWidth();
                            targetY = bitmap.getHeight();
                        }
                        final float[] values = new float[9];
                        m.getValues(values);
                        float x1 = values[Matrix.MTRANS_X];
                        float y1 = values[Matrix.MTRANS_Y];
                        // Moves the rotated image back into the target canvas. For 90 degrees the
                        // old origin lands at (height, 0); for 180 it lands at (width, height).
                        m.postTranslate(targetX - x1, targetY - y1);
                        // In the 640x480 example, the post-translate adds (-80, 80). The origin
                        // ends at (480, 0) and the old bottom-left corner at (0, 0), filling the
                        // 480x640 canvas exactly.
                        temp = rotation == 90
                                ? Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888)
                                : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint();
                        Canvas canvas = new Canvas(temp);
                        canvas.drawBitmap(bitmap, m, paint);
                    } else {
                        temp = bitmap;
                    }
                    onBitmapDecoded(temp);
                } catch (Exception e) {
                    // An exception from cropping, rotating or the subclass callback is printed and
                    // the frame is dropped. The thread keeps handling later messages.
                    e.printStackTrace();
                }
                break;

            case 4:
                // 结束解码线程
                running = false;
                // This is the looper of the decode thread itself, so quitting it ends
                // Looper.loop() in DecodeThread.run.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * 图像解码完成后的回调
     *
     * @param bitmap 解码完成的图像
     */
    protected abstract void onBitmapDecoded(Bitmap bitmap);
}
