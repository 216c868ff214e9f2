/*
 * Checks two parts of the image-compare code on bitmaps drawn with Canvas. In the first,
 * CornerFinder finds a screen marked by four red L shapes and warps it into a Picture of its own.
 * In the second, TemplateHashMatcher picks the loaded template whose hash fits a picture, or none.
 * solid makes plain filled bitmaps, and corner draws one L shape as two rectangles.
 */
package tv.pelsanix.imagecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.corner.CornerFinder;
import tv.pelsanix.imagecompare.hash.TemplateHashMatcher;

/**
 * Native graphics mode makes Canvas drawing and getPixel work on real pixel data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompareTest {

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** An L of 12x12 pixels, arms 3 wide, its corner at (cx, cy), its arms pointing along dx, dy. */
    private static void corner(Canvas canvas, int cx, int cy, int dx, int dy) {
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Each arm ends 11 pixels from the corner, so it covers 12 pixels. For example, cx = 179
        // and dx = -1 give x2 = 168, and the rectangle from 168 to 180 covers pixels 168 to 179.
        int x2 = cx + dx * 11, y2 = cy + dy * 11;
        // This is the horizontal arm, three rows deep toward dy. min and max order the edges for
        // negative directions, and the +1 is there because drawRect leaves out its right and
        // bottom edges.
        canvas.drawRect(Math.min(cx, x2), Math.min(cy, cy + dy * 2), Math.max(cx, x2) + 1, Math.max(cy, cy + dy * 2) + 1, red);
        // This is the vertical arm, three columns wide toward dx, ordered the same way.
        canvas.drawRect(Math.min(cx, cx + dx * 2), Math.min(cy, y2), Math.max(cx, cx + dx * 2) + 1, Math.max(cy, y2) + 1, red);
    }

    @Test
    public void cornerFinderWarpsTheScreenMarkedByFourRedCorners() {
        Bitmap tv = solid(200, 150, Color.BLACK);
        Canvas canvas = new Canvas(tv);
        // The corners sit 20 pixels in from each edge (179 = 199 - 20, 129 = 149 - 20), with arms
        // pointing inward.
        corner(canvas, 20, 20, 1, 1);
        corner(canvas, 179, 20, -1, 1);
        corner(canvas, 20, 129, 1, -1);
        corner(canvas, 179, 129, -1, -1);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The green square covers x 90 to 110 and y 65 to 85, around the picture's centre at (100,
        // 75).
        canvas.drawRect(90, 65, 110, 85, green);

        List shapes = new CornerFinder().detect(new Picture(tv));

        assertNotNull(shapes);
        assertEquals(1, shapes.size());
        Picture screen = (Picture) shapes.get(0);
        assertEquals(1, screen.signature);
        // The corners span 159 by 109 pixels, and the warped screen is expected to be 148 by 98.
        assertEquals(148, screen.bitmap.getWidth());
        assertEquals(98, screen.bitmap.getHeight());
        // A point near the middle of the warped screen reads green, and one toward its lower left
        // reads black.
        assertEquals(Color.GREEN, screen.getPixel(75, 50));
        assertEquals(Color.BLACK, screen.getPixel(20, 80));

        // With no red corners in the picture, detect returns null rather than an empty list.
        assertNull(new CornerFinder().detect(new Picture(solid(200, 150, Color.BLACK))));
    }

    @Test
    public void hashMatcherPicksTheTemplateWhoseHashFitsThePicture() throws Exception {
        TemplateHashMatcher matcher = new TemplateHashMatcher();
        // With nothing loaded yet there are no templates, so there is no match.
        assertNull(matcher.match(new Picture(solid(8, 8, Color.RED))));
        matcher.load(new JSONArray("[{\"z\":7,\"name\":\"red\",\"url\":\"u7\",\"a\":2,\"b\":2,\"c\":\"00000000\"},"
                + "{\"z\":9,\"name\":\"white\",\"url\":\"u9\",\"a\":2,\"b\":2,\"c\":\"f9f9f9f9\"},"
                + "{\"z\":11,\"name\":\"no hash\",\"a\":2,\"b\":2}]")); // an incomplete record is skipped

        Template red = matcher.match(new Picture(solid(8, 8, Color.RED)));
        assertEquals(7, red.templateId);
        // A picture that fits the red template gives a score of 100.
        assertEquals(100f, red.score, 0.01f);
        assertEquals("white", matcher.match(new Picture(solid(8, 8, Color.WHITE))).name);
        // A blue picture fits neither loaded hash, so match returns null.
        assertNull(matcher.match(new Picture(solid(8, 8, Color.BLUE))));
    }
}
