package tv.pelsanix.imagecompare.ui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import tv.pelsanix.imagecompare.ui.ImageResult;

/** The TV scan screen as it runs: camera, decode thread, single-frame decoder, result back to the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCaptureTest {

    private File dir;
    private ActivityController<VideoCaptureActivity> controller;

    @Before
    public void setUp() throws Exception {
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv.pelsanix");
        dir.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/capture/file.json")) {
            Files.copy(in, new File(dir, "file.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("capture.frame");
    }

    private VideoCaptureActivity scan(String picture) throws Exception {
        System.setProperty("capture.frame", new File(getClass().getResource("/capture/" + picture).toURI()).getPath());
        controller = Robolectric.buildActivity(VideoCaptureActivity.class).setup();
        VideoCaptureActivity activity = controller.get();
        for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    @Test
    public void theSeededTvPictureIsFoundAndReturnedToTheCaller() throws Exception {
        VideoCaptureActivity activity = scan("tv_prize.png");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ImageResult result = (ImageResult) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        assertEquals(7, result.id);
        assertEquals("周末大放送", result.name);
        assertEquals("http://app.example:8080/api/static_client_page/prize_7.html", result.extra);
        String log = new String(Files.readAllBytes(new File(dir, "l").toPath()), "UTF-8");
        assertTrue(log, log.endsWith(",7,0\n"));
    }

    @Test
    public void anotherPictureKeepsTheScreenScanning() throws Exception {
        VideoCaptureActivity activity = scan("tv_other.png");

        assertFalse(activity.isFinishing());
        controller.pause();
        assertFalse(new File(dir, "l").exists());
    }
}
