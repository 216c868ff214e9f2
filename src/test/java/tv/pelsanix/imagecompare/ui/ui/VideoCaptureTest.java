package tv.pelsanix.imagecompare.ui.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.lorrarix.activity.LiveTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The TV scan screen as it runs: templates fetched, camera, decode thread, no result for a frame without the TV picture
 * (the match, through to the prize dialog, is in CaptureScreensTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCaptureTest {

    /**
     * The cache folder where the screen keeps its templates and its match log "l".
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv.pelsanix");
    private ActivityController<VideoCaptureActivity> controller;

    /** The asset host that the screen fetches its templates from when it opens. */
    @Before
    public void setUp() {
        // The server must be up before the activity is built, since the screen fetches templates
        // as it opens.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("capture.frame");
    }

    private VideoCaptureActivity scan(String picture) throws Exception {
        // This is set before setup, because the camera opens during setup and takes its preview
        // size from this picture.
        System.setProperty("capture.frame", new File(getClass().getResource("/capture/" + picture).toURI()).getPath());
        controller = Robolectric.buildActivity(VideoCaptureActivity.class).setup();
        VideoCaptureActivity activity = controller.get();
        // Waits until the screen finishes or 5 s pass. Finishing here would mean a match on a
        // frame without the TV picture.
        LiveTests.runFor(5000, activity::isFinishing);
        return activity;
    }

    @Test
    public void anotherPictureKeepsTheScreenScanning() throws Exception {
        VideoCaptureActivity activity = scan("tv_other.png");

        assertFalse(activity.isFinishing());
        assertTrue(new File(dir, "file.json").exists());
        controller.pause();
        // Pausing after no match leaves no match log behind.
        assertFalse(new File(dir, "l").exists());
    }
}
