/*
 * Recognition on demand. A frame is matched only when the owner's scanRequested flag is set, and a
 * match above 50 is posted to the owner's handler as message 2. Every other frame, requested or
 * not, leads to message 3 after 300 ms.
 */
package tv.pelsanix.imagecompare.ui.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import me.wu.util.Utils;
import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/**
 * 手动扫描图像解码线程句柄
 */
public final class ScanDecodeHandler extends DecodeHandler {

    ScanDecodeHandler(CaptureActivity owner) {
        super(owner);
    }

    @Override
    protected final void onBitmapDecoded(Bitmap temp) {
        final Handler resultHandler = owner.getHandler();

        result = null;
        if (resultHandler != null && temp != null && owner.scanRequested) {
            // Cleared before matching, so one request yields exactly one match attempt, whatever
            // its outcome.
            owner.scanRequested = false;

            final Template template = Utils.matcher.match(temp);

            if (template != null && template.score > 50.0F) {
                // 识别成功
                result = new DecodeResult();
                result.id = template.templateId;
                Bitmap matchedBitmap = template.image.bitmap;
                result.name = template.name;
                result.extra = template.url;
                // Unlike in the fast handler, source is not set here and keeps its default of 0.
                result.score = template.score;
            }
        }

        if (result != null) {
            if (resultHandler != null) {
                Message message = Message.obtain(resultHandler, 2, result);
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                resultHandler.sendEmptyMessageDelayed(3, 300);
            }
        }
    }
}
