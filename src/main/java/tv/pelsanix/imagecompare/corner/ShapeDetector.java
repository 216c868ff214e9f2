/*
 * Provides the detection pipeline shared by the detectors. detect stores the picture and its size,
 * builds the per-pixel foreground mask, and asks the subclass's findCandidates for Quads. It then
 * warps each quad's area into its own Picture, with the quad index as its signature. Subclasses
 * read mask, width and height, so these are set before findCandidates runs.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.core.image.Quad;

public abstract class ShapeDetector {
    /**
     * These are public and static, so a change here affects every detector instance.
     */
    public static int minSpanX;
    public static int minSpanY;
    protected Picture image;
    protected boolean[][] mask;
    protected int width;
    protected int height;

    static {
        ShapeDetector.minSpanX = 40;
        ShapeDetector.minSpanY = 20;
    }

    protected abstract List findCandidates();

    public List detect(final Picture picture) {
        List list = null;
        this.image = picture;
        final ArrayList list2 = new ArrayList();
        this.width = this.image.bitmap.getWidth();
        this.height = this.image.bitmap.getHeight();
        this.mask = this.buildMask(picture);
        if (this.mask != null) {
            list = this.findCandidates();
            // A null from findCandidates is returned as null, not turned into an empty list.
            if (list == null) {
                return list;
            }
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final Quad quad = (Quad) iterator.next();
                final Picture warp = Picture.warp(picture, quad);
                warp.signature = quad.index;
                list2.add(warp);
            }
            return list2;
        }
        return list;
    }

    protected boolean isForeground(final int n) {
        final int n2 = n >> 16 & 0xFF;
        final int n3 = n >> 8 & 0xFF;
        final int n4 = n & 0xFF;
        final int n5 = n2 * 77 + n3 * 151 + n4 * 28 >> 8;
        // Default rule: weighted brightness below 80, or below 160 when blue exceeds 175.
        return (n4 > 175 && n5 < 160) || n5 < 80;
    }

    protected final boolean[][] buildMask(final Picture picture) {
        final int width = picture.bitmap.getWidth();
        final int height = picture.bitmap.getHeight();
        final boolean[][] array = new boolean[width][height];
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                array[i][j] = this.isForeground(picture.getPixel(i, j));
            }
        }
        return array;
    }
}
