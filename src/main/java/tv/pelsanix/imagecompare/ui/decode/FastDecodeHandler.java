/*
 * Continuous recognition. Each upright frame is matched against the templates while the owner's
 * fastScanEnabled flag is set. A match scoring above 50 is posted to the owner's handler as
 * message 2 with source 1; otherwise message 3 follows after 300 ms.
 */
package tv.pelsanix.imagecompare.ui.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import me.wu.util.Utils;
import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/**
 * 快速识别图像解码线程句柄
 */
public final class FastDecodeHandler extends DecodeHandler {

    FastDecodeHandler(CaptureActivity owner) {
        super(owner);
    }

    @Override
    protected final void onBitmapDecoded(Bitmap temp) {
        final Handler resultHandler = owner.getHandler();

        // Cleared on every frame so that a hit from an earlier frame is never sent again.
        result = null;
        // If the owner handler is missing, the frame is null or fast scan is off, matching is
        // skipped and the frame takes the miss path.
        if (resultHandler != null && temp != null && owner.fastScanEnabled) {
            final Template template = Utils.matcher.match(temp);

            if (template != null && template.score > 50.0F) {
                // 识别成功
                result = new DecodeResult();
                result.id = template.templateId;
                Bitmap matchedBitmap = template.image.bitmap;
                result.name = template.name;
                result.extra = template.url;
                result.score = template.score;
                result.source = 1;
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
