package tv.pelsanix.imagecompare.ui.decode;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.lorrarix.activity.LiveTests;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import me.wu.capture.MediaCapture;
import tv.pelsanix.imagecompare.ui.camera2.CameraManager;
import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/** A camera frame through the library: preview callback, crop, decode handler, corner finder, matcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameDecodeTest {

    /** The screen side of the decode handlers: the camera, and a handler that keeps the verdicts. */
    public static class Screen extends CaptureActivity {
        CameraManager camera;
        int orientation;
        final List<Message> verdicts = new ArrayList<Message>();
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the looper recycles msg once handleMessage returns.
                verdicts.add(Message.obtain(msg));
            }
        };

        @Override public CameraManager getCamera() { return camera; }
        @Override public int getDeviceOrientation() { return orientation; }
        @Override public Handler getHandler() { return handler; }
        /**
         * The test decides the motion state directly through this override.
         */
        @Override public void onMotionState(boolean still) { fastScanEnabled = still; }
    }

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        screen = Robolectric.buildActivity(Screen.class).create().get();
        File dir = new File(screen.getCacheDir(), "tv.pelsanix");
        dir.mkdirs();
        // REPLACE_EXISTING overwrites a file.json left in the cache folder by an earlier test.
        try (InputStream in = getClass().getResourceAsStream("/capture/file.json")) {
            Files.copy(in, new File(dir, "file.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MediaCapture.instance = new MediaCapture(screen, 1);
        screen.camera = new CameraManager(screen);
    }

    @After
    public void tearDown() {
        System.clearProperty("capture.frame");
        screen.camera.closeDriver();
    }

    private Message scan(String picture) throws Exception {
        return scan(picture, true);
    }

    private Message scan(String picture, boolean still) throws Exception {
        System.setProperty("capture.frame", new File(getClass().getResource("/capture/" + picture).toURI()).getPath());
        screen.camera.openDriver(new SurfaceView(screen).getHolder());
        screen.camera.startPreview();
        // The motion state is set before the frame is asked for, so the decode sees it.
        screen.onMotionState(still);
        screen.camera.requestPreviewFrame(new FastDecodeHandler(screen));
        LiveTests.waitFor(() -> !screen.verdicts.isEmpty());
        // A single frame request must give exactly one verdict.
        assertEquals(1, screen.verdicts.size());
        return screen.verdicts.get(0);
    }

    @Test
    public void aFrameFromAPhoneHeldUpsideDownIsTurnedBackBeforeMatching() throws Exception {
        // The picture is stored turned 180 degrees, matching the reported orientation.
        screen.orientation = 180;
        Message verdict = scan("tv_prize_180.png");
        assertEquals(2, verdict.what);
        assertEquals(7, ((DecodeResult) verdict.obj).id);
    }

    @Test
    public void aFrameTakenWhileThePhoneMovesIsNotMatched() throws Exception {
        // A moving phone gives verdict 3 and no match, even for the picture that matches when
        // still.
        assertEquals(3, scan("tv_prize.png", false).what);
    }
}
