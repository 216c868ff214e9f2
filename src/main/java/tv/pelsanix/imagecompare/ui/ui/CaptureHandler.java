package tv.pelsanix.imagecompare.ui.ui;

import android.os.Handler;
import android.os.Message;

import tv.pelsanix.imagecompare.R;
import tv.pelsanix.imagecompare.ui.camera2.CameraManager;
import tv.pelsanix.imagecompare.ui.decode.DecodeResult;
import tv.pelsanix.imagecompare.ui.decode.DecodeThread;

/**
 * Runs the decode loop on the UI thread. It requests a preview frame, waits for the decode
 * thread's verdict, and repeats until it succeeds or quits.
 */
public final class CaptureHandler extends Handler {

    @SuppressWarnings("unused")
    private static final String TAG = CaptureHandler.class.getSimpleName();

    private final BaseCaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager camera;
    private DecodeState state;

    CaptureHandler(BaseCaptureActivity activity, CameraManager cameraManager, int mode) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, mode);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode issue the first frame request.
        state = DecodeState.SUCCESS;
        this.camera = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode_succeeded:
                state = DecodeState.SUCCESS;
                activity.returnResult((DecodeResult) message.obj);
                break;
            case R.id.decode_failed:
                state = DecodeState.PREVIEW;
                // After a failure, the next frame is requested directly, staying in PREVIEW.
                camera.requestPreviewFrame(decodeThread.getHandler());
                break;
            case R.id.restart_preview:
            	restartPreviewAndDecode();
              break;
        }
      }

      public final void quit() {
        state = DecodeState.DONE;
        camera.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
          // Waits at most half a second for the decode thread; an interruption only ends the wait
          // early.
          decodeThread.join(500L);
        } catch (InterruptedException e) {
          // continue
        }
        // Late results from the decode thread are dropped so returnResult cannot fire after
        // quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
      }

      private void restartPreviewAndDecode() {
        // Only one frame request is outstanding at a time; a restart while in PREVIEW does
        // nothing.
        if (state == DecodeState.SUCCESS) {
          state = DecodeState.PREVIEW;
          camera.requestPreviewFrame(decodeThread.getHandler());
        }
      }

}
