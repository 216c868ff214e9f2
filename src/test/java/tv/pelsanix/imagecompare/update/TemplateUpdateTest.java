package tv.pelsanix.imagecompare.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Capture;
import standin.StandInServer;
import tv.pelsanix.imagecompare.ui.decode.DecodeResult;
import tv.pelsanix.imagecompare.ui.motion.MotionMonitor;

/** The library's upkeep against the asset host: template update, and the match log upload. */
@RunWith(RobolectricTestRunner.class)
public class TemplateUpdateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // reset follows start, so each test begins from the server's seeded state.
        StandInServer.start();
        StandInServer.reset();
    }

    @After
    public void tearDown() {
        StandInServer.start();
    }

    private int check() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // -1 tells a listener that never reported apart from a reported flag of 0.
        final int[] flags = {-1};
        UpdateListener listener = new UpdateListener() {
            @Override public void onStart() { }
            @Override public void onFinish(int updateFlags) { flags[0] = updateFlags; done.countDown(); }
        };
        new UpdateChecker(context, listener).checkUpdate();
        // The check reports from another thread, so the test waits for the latch, at most 20 s.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return flags[0];
    }

    @Test
    public void newTvTemplatesComeDownOnceAndTheListenerHearsWhich() throws Exception {
        // The first check downloads templates and reports 1. The second check, at 487, finds
        // version 1 already stored and reports 0.
        assertEquals(1, check());
        byte[] seeded;
        try (InputStream in = getClass().getResourceAsStream("/capture/file.json")) {
            seeded = in.readAllBytes();
        }
        assertEquals(new String(seeded, "UTF-8"),
                new String(Files.readAllBytes(new File(context.getCacheDir(), "tv.pelsanix/file.json").toPath()), "UTF-8"));
        assertEquals(1L, PreferenceManager.getDefaultSharedPreferences(context).getLong("LocalVideoVersion", 0));
        assertEquals(0, check());
    }

    @Test
    public void theMatchLogIsUploadedAndThenDeleted() throws Exception {
        // The folder is made here, so the test does not depend on appendLog creating it.
        new File(context.getCacheDir(), "tv.pelsanix").mkdirs();
        DecodeResult result = new DecodeResult();
        result.id = 7;
        MotionMonitor.appendLog(context, result);
        File log = new File(context.getCacheDir(), "tv.pelsanix/l");
        assertTrue(log.exists());

        MotionMonitor.uploadInBackground(context);
        // Polls for up to 100 x 50 ms = 5 s for the upload to delete the log.
        for (int i = 0; i < 100 && log.exists(); i++) {
            Thread.sleep(50);
        }

        assertFalse(log.exists());
        JSONObject sent = Capture.logs().get(0);
        // The server receives ids and types as strings ("7", "0"), while device_type is a number.
        assertEquals("7", sent.getJSONArray("list").getJSONObject(0).getString("item_id"));
        assertEquals("0", sent.getJSONArray("list").getJSONObject(0).getString("item_type"));
        assertEquals(0, sent.getInt("device_type"));
    }
}
