/*
 * Worker thread that owns a Looper and a decode Handler chosen by mode: SaveDecodeHandler for 0,
 * FastDecodeHandler for 1 and ScanDecodeHandler for 2. Other threads post frames through
 * getHandler, which blocks until run has built the handler.
 */
package tv.pelsanix.imagecompare.ui.decode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

public final class DecodeThread extends Thread {

    /** 扫描界面引用 */
    private CaptureActivity owner;
    /** 解码功能句柄 */
    private Handler handler;
    /** 工作模式 */
    private int mode;

    private final CountDownLatch ready;

    public DecodeThread(CaptureActivity activity, int mode) {
        this.owner = activity;
        this.mode = mode;
        this.ready = new CountDownLatch(1);
    }

    /**
     * 获取解码功能句柄
     */
    public final Handler getHandler() {
        try {
            // Blocks until run counts the latch down. If the wait is interrupted first, the
            // handler may still be null.
            ready.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public final void run() {
        // Must come before the handlers are built, because each new Handler binds to this thread's
        // Looper.
        Looper.prepare();
        // Any mode other than 0, 1 and 2 leaves handler null.
        if (mode == 0) {
            // 单帧识别, 调试时保存截图
            handler = new SaveDecodeHandler(owner);
        } else if (mode == 1) {
            // 快速识别
            handler = new FastDecodeHandler(owner);
        } else if (mode == 2) {
            // 手动扫一扫
            handler = new ScanDecodeHandler(owner);
        }

        ready.countDown();
        Looper.loop();
    }

}
