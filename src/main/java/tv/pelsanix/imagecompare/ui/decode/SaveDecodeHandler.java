/*
 * Single-frame recognition that can also save captures. When ImageUtil.Logger is enabled, the
 * upright frame is first written out as a JPEG, and then it is matched against the templates. A
 * score above 25 becomes a DecodeResult with source 0, posted to the owner's handler as message 2.
 * Any other outcome, including an exception during matching, posts message 3 at once. The elapsed
 * time and the outcome are logged.
 */
package tv.pelsanix.imagecompare.ui.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import me.wu.util.DebugLog;
import me.wu.util.Utils;
import tv.pelsanix.imagecompare.core.ImageUtil;
import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/**
 * 单帧识别图像解码线程句柄, 调试时保存截图
 */
public final class SaveDecodeHandler extends DecodeHandler {

    SaveDecodeHandler(CaptureActivity owner) {
        super(owner);
    }

    @Override
    protected final void onBitmapDecoded(Bitmap temp) {
        long start = System.currentTimeMillis();

        if(temp!=null){
            if (ImageUtil.Logger.enabled) {
                ImageUtil.Logger.init(Environment.getExternalStorageDirectory().getPath());
                File fp=new File("/sdcard/TvCapture/");
                if(!fp.exists()){
                    fp.mkdirs();
                }
                // Named by the current time in milliseconds, so each saved frame gets its own file
                // unless two frames land in the same millisecond.
                String fileName="/sdcard/TvCapture/"+System.currentTimeMillis()+".jpg";
                DebugLog.log("decode","save to file - "+fileName );
                Utils.saveBitmap(fileName,temp);
            }

            try {
                // 匹配模板
                final Template template = Utils.matcher.match(temp);

                // This handler accepts matches above 25, half the threshold used by the fast and
                // scan handlers.
                if (template != null && template.score > 25.0F) {
                    // 识别成功
                    result = new DecodeResult();
                    result.id = template.templateId;
                    Bitmap matchedBitmap = template.image.bitmap;
                    result.name = template.name;
                    result.extra = template.url;
                    result.score = template.score;
                    result.source = 0;
                } else {
                    result = null;
                }
            } catch (Exception e) {
                // A failed match counts as no result, so the owner still receives message 3.
                e.printStackTrace();
                result = null;
            }
        }
        DebugLog.log("decode", "decode done " + (System.currentTimeMillis()-start)+" ms. "+((result==null)?" none . ":(result.score+","+result.name)));
        final Handler resultHandler = owner.getHandler();
        if (result != null) {
            if (resultHandler != null) {
                Message message = Message.obtain(resultHandler, 2, result);
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                // Sent immediately, unlike the 300 ms delay the other handlers use after a miss.
                Message.obtain(resultHandler, 3).sendToTarget();
            }
        }
    }
}
