package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lorrarix.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The QR scan screen: camera frames read by ZXing until a code is found, its text back to home's dialog. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    /**
     * Holds the PNG frame and deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // capture.frame is a JVM-wide system property. Clearing it keeps one test's frame from
        // reaching the next.
        System.clearProperty("capture.frame");
    }

    private MipcaActivityCapture scan(Intent intent) throws Exception {
        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        // Whether the screen finished is not asserted here, so a screen that keeps scanning is no
        // failure; callers check isFinishing themselves.
        LiveTests.runFor(1000, activity::isFinishing);
        return activity;
    }

    @Test
    public void aLongPressOnTheScanButtonReadsAQrCodeIntoHome() throws Exception {
        String text = "http://app.example:8080/api/static_client_page/qr.html";
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage frame = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 480; y++) {
                // The 300x300 code is centred in the 640x480 frame: (640 - 300) / 2 = 170 across
                // and (480 - 300) / 2 = 90 down, so code.get is asked only for coordinates 0 to
                // 299.
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                frame.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        File file = folder.newFile("qr.png");
        ImageIO.write(frame, "png", file);
        System.setProperty("capture.frame", file.getPath());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idle once so the home fragment's queued work runs before its view is used.
        shadowOf(Looper.getMainLooper()).idle();
        main.getHomeFragment().getView().findViewById(R.id.button_right).performLongClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Home routes the scan result by request code 1.
        assertEquals(1, started.requestCode);

        MipcaActivityCapture activity = scan(started.intent);
        assertTrue(activity.isFinishing());
        // The result is handed back with the same intent home started, as the framework would do
        // on return.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("扫描成功", shadowOf(dialog).getTitle().toString());
        assertEquals(text, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aFrameWithoutACodeKeepsScanning() throws Exception {
        // With no frame set, a second of scanning must leave the screen open.
        assertFalse(scan(null).isFinishing());
    }
}
